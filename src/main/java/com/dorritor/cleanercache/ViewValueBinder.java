package com.dorritor.cleanercache;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

public class ViewValueBinder  implements SimpleAdapter.ViewBinder {
    /**
     * Returning true means the view is handled. An ImageView gets the Drawable. A LinearLayout
     * with an Integer or Drawable is left unchanged. A TextView keeps the colours of styled text.
     * Anything else falls back to SimpleAdapter's default binding.
     */
    public boolean setViewValue(View view, Object data, String textRepresentation) {
       if( (view instanceof ImageView) & (data instanceof Drawable) ) {
          ImageView iv = (ImageView) view;
          iv.setImageDrawable((Drawable)data);
          return true;
      } else if( (view instanceof LinearLayout) & (data instanceof Integer) ) {
          return true;
      }else if( (view instanceof LinearLayout) & (data instanceof Drawable) ) {
      
          return true;
      } else if( (view instanceof TextView) & (data instanceof Spanned) ) {
          ((TextView) view).setText((Spanned) data);
          return true;
      } else
          return false;
    }
}
