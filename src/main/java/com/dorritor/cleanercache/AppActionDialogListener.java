/*
 * Handles the item picked in an app action dialog for main.selectedPackage. Item 0 launches the
 * app, 1 opens its details, 2 either uninstalls it or opens its store page, and 3 asks to
 * uninstall it. Any exception from these actions is caught and printed, so a failed action just
 * does nothing visible.
 */
package com.dorritor.cleanercache;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

class AppActionDialogListener implements DialogInterface.OnClickListener {
    final main activity;

    AppActionDialogListener(main activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            switch (i) {
                case 0:
                    String pkg = activity.selectedPackage;
                    PackageManager manager = activity.getPackageManager();
                    // This can return null when the package has no launchable activity; the
                    // exception that follows is absorbed by the outer catch.
                    Intent openApp = manager.getLaunchIntentForPackage(pkg);
                    activity.startActivity(openApp);
                    break;
                case 1:
                    activity.openAppDetails(activity.selectedPackage);
                    break;
                case 2:

                    // Case 2 depends on main.rateShownFlag: when it is true, this case acts like
                    // case 3; otherwise it opens the package's store page.
                    if (activity.rateShownFlag) {
                        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.selectedPackage));
                        activity.startActivity(intent);
                    }
                    else {

                        try {
                            // If the market-scheme URI cannot be opened, the catch retries with a
                            // web details URL for the same package; a second failure is only
                            // printed.
                            Uri uri = Uri.parse("market://details?id=" + activity.selectedPackage);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(goToMarket);
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                Uri uri = Uri.parse("http://market.android.com/details?id=" + activity.selectedPackage);
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(goToMarket);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    break;
                case 3:
                    Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.selectedPackage));
                    activity.startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
