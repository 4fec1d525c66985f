/*
 * Stand-in for the ShareSDK one-key-share module (not served here). show() shares to the platform set with
 * setPlatform through the Platform stand-in (after the customize callback), reporting to the callback; with no
 * platform set it would show the platform grid, which this stand-in does not draw, so nothing is shared.
 * The looks, SSO and extra logos have no effect here.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void show(Context context) {
        if (platform == null) {
            return;
        }
        Platform p = ShareSDK.getPlatform(platform);
        if (customizeCallback != null) {
            customizeCallback.onShare(p, params);
        }
        p.setPlatformActionListener(callback);
        p.share(params);
    }
}
