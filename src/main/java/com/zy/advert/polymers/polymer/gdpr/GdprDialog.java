/*
 * A full-screen consent dialog that shows the bundled privacy page in a WebView and records the
 * user's answer in Constant.gdprState. The constructor picks a portrait or landscape layout from
 * the current screen size and sizes each part as a fraction of the screen. Only the Agree and
 * Disagree buttons can close it, because back is disabled; each sets the state and then dismisses.
 * isLandscape reports which layout was built, so a caller can rebuild the dialog after a rotation.
 */
package com.zy.advert.polymers.polymer.gdpr;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.GDPRState;
import com.zy.advert.polymers.R;

public class GdprDialog extends Dialog implements View.OnClickListener {

    /**
     * Set once in the constructor; a built dialog never changes its layout.
     */
    private boolean landscape;

    public GdprDialog(Activity context) {
        // Not cancelable, so the only way to dismiss it is through onClick, which always sets a
        // consent state first.
        super(context, R.style.sdk_gdpr_dialog);
        setCancelable(false);//不可取消
        int screenWidth = AppUtils.getScreenWidthPx(context);
        int screenHeight = AppUtils.getScreenHeightPx(context);
        // Equal width and height counts as landscape.
        if (screenHeight > screenWidth) {
            landscape = false;
            layoutPortrait(screenWidth, screenHeight);
        } else {//手机是横屏，但是有可能是反转横屏
            landscape = true;
            layoutLandscape(screenWidth, screenHeight);
        }
    }

    //横屏
    private void layoutLandscape(int screenWidth, int screenHeight) {
        // For a 1920x1080 screen, the container is 1680x864. The top and bottom bars get 144 px
        // each and the WebView gets 576 px, because 1/6 + 2/3 + 1/6 fills the height.
        int containWidth = screenWidth * 7 / 8;
        int containHeight = screenHeight * 4 / 5;
        View rootView = getLayoutInflater().inflate(R.layout.sdk_gdpr_land_layout, null);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout container = rootView.findViewById(R.id.gdpr_contain_land);
        LinearLayout.LayoutParams containParams = new LinearLayout.LayoutParams(containWidth, containHeight);
        container.setLayoutParams(containParams);
        LinearLayout topContainer = rootView.findViewById(R.id.gdpr_topContain_land);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(containWidth, containHeight / 6);
        topContainer.setLayoutParams(topParams);
        WebView webView = rootView.findViewById(R.id.gdpr_content_land);
        configureWebView(webView);
        webView.loadUrl("file:///android_asset/PrivacyAgreement.html");
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(containWidth, containHeight * 2 / 3);
        webView.setLayoutParams(webViewParams);
        LinearLayout bottomContainer = rootView.findViewById(R.id.gdpr_bottom_land);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(containWidth, containHeight / 6);
        bottomContainer.setLayoutParams(bottomParams);
        //第一个是拒绝，第二个是同意
        RelativeLayout btnLeft = rootView.findViewById(R.id.gdpr_disagree_contain_land);
        btnLeft.setOnClickListener(this);
        RelativeLayout btnRight = rootView.findViewById(R.id.gdpr_agree_contain_land);
        btnRight.setOnClickListener(this);

        addContentView(rootView, contentParams);
    }

    //竖屏
    private void layoutPortrait(int screenWidth, int screenHeight) {
        // For a 1080x1920 screen, the container is 864x1680. The top and bottom bars get 168 px
        // each and the WebView gets 1344 px (1/10 + 8/10 + 1/10). Integer division rounds each
        // part down.
        int containWidth = screenWidth * 4 / 5;
        int containHeight = screenHeight * 7 / 8;
        View rootView = getLayoutInflater().inflate(R.layout.sdk_gdpr_layout, null);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout container = rootView.findViewById(R.id.gdpr_contain);
        LinearLayout.LayoutParams containParams = new LinearLayout.LayoutParams(containWidth, containHeight);
        container.setLayoutParams(containParams);
        LinearLayout topContainer = rootView.findViewById(R.id.topContainer);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(containWidth, containHeight / 10);
        topContainer.setLayoutParams(topParams);
        WebView webView = rootView.findViewById(R.id.gdpr_content);
        configureWebView(webView);
        webView.loadUrl("file:///android_asset/PrivacyAgreement.html");
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(containWidth, containHeight * 8 / 10);
        webView.setLayoutParams(webViewParams);
        LinearLayout bottomContainer = rootView.findViewById(R.id.gdpr_bottom);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(containWidth, containHeight / 10);
        bottomContainer.setLayoutParams(bottomParams);
        //第一个是拒绝，第二个是同意
        rootView.findViewById(R.id.gdpr_disagree_contain).setOnClickListener(this);
        rootView.findViewById(R.id.gdpr_agree_contain).setOnClickListener(this);

        addContentView(rootView, contentParams);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Each layout has its own ids, so both sets are checked. Clicks on any other view leave
        // the state and the dialog as they are.
        int id = view.getId();
        if (id == R.id.gdpr_agree_contain || id == R.id.gdpr_agree_contain_land) {
            Constant.gdprState = GDPRState.AGREE;
            // Dismissing sets off the dismiss listener the owner attached, which reads the state
            // set just above.
            dismiss();
        } else if (id == R.id.gdpr_disagree_contain || id == R.id.gdpr_disagree_contain_land) {
            Constant.gdprState = GDPRState.DISAGREE;
            dismiss();
        }
    }

    /**
     * The page is fitted to the dialog's width, with zoom allowed and the horizontal scroll bar
     * hidden.
     */
    private void configureWebView(WebView webView) {
        //webSettings内容就是对webview的功能进行设置
        WebSettings webSettings=webView.getSettings();
        webSettings.setUseWideViewPort(true);
        //WebView 中是否支持缩放
        webSettings.setSupportZoom(true);
        //设置一个页面的内容是否充满（适应）手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        //去掉WebView的横向滑动轴
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!TextUtils.isEmpty(url)) {
                    view.loadUrl(url);//表示在当前页面打开
                }
                return true;
            }
        });
    }

    /**
     * Compared with the live screen orientation to decide whether the dialog must be rebuilt.
     */
    public boolean isLandscape(){
        return landscape;
    }
}
