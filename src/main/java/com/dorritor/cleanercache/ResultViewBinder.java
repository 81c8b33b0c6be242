/*
 * Binds Integer row values for a SimpleAdapter. Returning true means this binder handled the view;
 * false lets SimpleAdapter bind it the default way. TextViews show a theme version label or are
 * hidden. The padding and border views are coloured from the value. imageView1 gets a fixed icon
 * for values other than 0 and 1.
 */
package com.dorritor.cleanercache;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

//================================================================================================
class ResultViewBinder implements SimpleAdapter.ViewBinder
{
	//------------------------------------------------------------
	ResultViewBinder(main owner)
	{
		this.owner=owner;
	}
	//------------------------------------------------------------
	
	final main owner;

	//------------------------------------------------------------
	@Override
	public boolean setViewValue(View view ,Object data,String textRepresentation)
	{
		// Non-Integer data is always left to SimpleAdapter's default binding.
		if (!(data instanceof Integer)) return false;
		Integer i=(Integer)data;
		if (view instanceof TextView)
		{
			TextView tv=(TextView)view;
			// Only 0 and one exact colour constant produce a version label; every other value
			// hides the TextView.
			if (i==0)
			{
				String theme=(String)owner.getResources().getText(R.string.theme);
				tv.setText(theme+" Ver 1.0");
				tv.setVisibility(View.VISIBLE);
			}
			else
				if (i==0xff3f51b5)
				{
					String theme=(String)owner.getResources().getText(R.string.theme);
					tv.setText(theme+" Ver 2.0");
					tv.setVisibility(View.VISIBLE);
				}
				else
					tv.setVisibility(View.GONE);
			return true;
		}
		if (view.getId()==R.id.padding)
		{
			// The padding view is black for 0 and uses a fixed colour value for anything else.
			view.setBackgroundColor(i==0?Color.BLACK:-2);
			return true;	
		}
		// 0 and 1 select drawable resources for border1; for any other view, false hands these two
		// values back to the default binding.
		if (i==0 || i==1)
		{
			if (view.getId()==R.id.border1)
			{
				view.setBackgroundResource(i==0?R.drawable.s_corner:R.drawable.s_black);
				return true;	
			}
			return false;
		}
		// Any other value is used directly as border1's ARGB background colour.
		if (view.getId()==
				R.id.border1)
		{
			view.setBackgroundColor(i);
			return true;
		}
		if (view.getId()==R.id.imageView1)
		{
			ImageView iii=(ImageView)view;
			iii.setImageResource(R.drawable.icon);
			return true;
		}
		return false;
	}
}
//================================================================================================
