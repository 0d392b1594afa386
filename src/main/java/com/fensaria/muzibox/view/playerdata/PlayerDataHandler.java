/*
 * Handles the codes that UserInfoRequestListener posts, on the thread whose Looper it was created
 * with. 513 follows a good user-info reply and 2305 follows any failed or unusable reply. 514
 * follows a decoded version check and may lead to an update prompt built from CancelClickListener
 * and UpdateClickListener.
 */
package com.fensaria.muzibox.view.playerdata;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.R;

final class PlayerDataHandler extends Handler
{
    private PlayerDataView owner;

    PlayerDataHandler(PlayerDataView view)
    {
        super();
        this.owner = view;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 513:
                owner.setLoading(false);
                // Hides the load layout and refills both pages from the userInfos just decoded.
                owner.refreshSections();
                break;

            case 2305:
                owner.setLoading(false);
                // Also ends the retry loading state that RetryClickListener turned on.
                owner.emptyView.setLoading(false);
                break;

            case 514:

                // Any status other than 0 leaves the screen as it is.
                if (owner.updateInfo.getStatus() == 0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
                    builder.setTitle(R.string.version_update);
                    builder.setNegativeButton(R.string.com_close, new CancelClickListener());
                    builder.setPositiveButton(R.string.com_sure,  new UpdateClickListener(owner));

                    String softVersion = owner.platform.softVer;
                    String lastVersion = owner.updateInfo.getVersion();

                    VersionParser vp = new VersionParser(softVersion);
                    int[] softArray = vp.parse();

                    vp = new VersionParser(lastVersion);
                    int[] lastArray = vp.parse();

                    // show the dialog only when the installed version is older
                    if (softArray[0] < lastArray[0])
                    {
                        try
                        {
                            // Any exception from show() is caught and dropped, so the handler
                            // still reaches super.handleMessage.
                            builder.show();
                        }
                        catch (Exception e)
                        {;}
                    }
                    else if (softArray[0] == lastArray[0])
                    {
                        // Parts are compared in order. Installed 1.2.3 against 1.3.0 ties on 1 and
                        // shows the dialog here, since 2 < 3; installed 1.4.0 against 1.3.9 shows
                        // nothing.
                        if (softArray[1] < lastArray[1])
                        {
                            try
                            {
                                builder.show();
                            }
                            catch (Exception e)
                            {;}
                        }
                        else if (softArray[1] == lastArray[1])
                        {
                            if (softArray[2] < lastArray[2])
                            {
                                try
                                {
                                    builder.show();
                                }
                                catch (Exception e)
                                {;}
                            }
                        }
                    }


                }
                break;

        }
        super.handleMessage(message);
    }
}
