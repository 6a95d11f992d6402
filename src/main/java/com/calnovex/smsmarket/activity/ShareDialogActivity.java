/*
 * Shows a sharing panel pinned to the bottom of the screen and fills it from the launching
 * intent's title, content and numeric extras. Clicks on any of the seven share rows go through
 * onClick to shareFromView, which posts a ShareOptionTask onto uiHandler. The two builders create
 * ShareContent from the same shareTitle, getShareText() and shareUrl fields. onCreate also sends
 * shareUrl to a short-URL service, and the reply goes to ShortUrlCallback. IWXAPIEventHandler
 * result codes become toasts, and createQrCode, captureView and saveBitmap turn content into a PNG
 * file on external storage.
 */
package com.calnovex.smsmarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.IUiListener;
import com.calnovex.base.AppConfig;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.share.ShareContent;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.util.HttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Hashtable;

/**
 * 信息分享界面
 */
@SuppressLint("NewApi")
public class ShareDialogActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {

    private String shareText;
    /**
     * This default holds only when there is no intent. With an intent, the "title" extra replaces
     * it even when that extra is absent, and then the field becomes null.
     */
    private String shareTitle = "重新发现短信的价值";
    Double amount = 0.0;
    Integer smsTotalSend = 0;
    Integer smsSendRanking = 0;


    /**
     * This is built once, when the instance is constructed, so it carries the user id that
     * AppConfig held at that moment.
     */
    String shareUrl = "http://www.share-site.example/apimock/app/toRegister?friend=" + AppConfig.getInstance().getUserId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The amount arrives as a BigDecimal and is narrowed to double. All three numeric
            // extras are cast and unboxed directly, so the launcher must supply each of them.
            amount = ((BigDecimal) intent.getSerializableExtra("amount")).doubleValue();
            smsTotalSend = ((Integer) intent.getSerializableExtra("smsTotalSend")).intValue();
            smsSendRanking = ((Integer) intent.getSerializableExtra("smsSendRanking")).intValue();

            // A missing content extra leaves shareText null, and getShareText then falls back to
            // the built-in text.
            shareText = intent.getStringExtra("content");
            shareTitle = intent.getStringExtra("title");
        }

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);

        // The shortening request goes out as soon as the layout is set. Its reply arrives later
        // through ShortUrlCallback.
        shortenShareUrl();

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); //让此dialog位于底部
        // Full width with content height turns the window into a strip along the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();

        // This is assigned after initViews registers the listeners. Clicks are dispatched on the
        // main thread only after onCreate returns, and by then the Handler exists.
        uiHandler = new Handler();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Writes the bitmap as a quality-100 PNG named Code.png in a fixed folder under the external
     * storage root, overwriting the previous file each time. It then asks the media scanner to
     * index the file. The toast reports the result of compress, and I/O exceptions also produce
     * the failure toast.
     */
    void saveBitmap(Bitmap bitmap) {
        try {
            //确认目录是否存在，没有则创建目录
            File folder = new File(Environment.getExternalStorageDirectory(), "闲鸟");
            if (!folder.exists()) {
                // mkdir creates only this single level and its result is not checked. If creation
                // fails, the failure shows up as FileNotFoundException when the stream opens.
                folder.mkdir();
            }

            //创建文件
            File file = new File(folder, "Code.png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            Boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            // 清空输出流
            fileOutputStream.flush();
            fileOutputStream.close();

            //更新媒体库
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            if (isSuccess) {
                showToast("二维码成功保存到" + file.getPath());
            } else {
                showToast("保存失败");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            showToast("保存失败");
        }
    }

    /**
     * Renders a view into a standalone bitmap through its drawing cache. It temporarily forces
     * caching on and sets the cache background to transparent, and it restores both settings on
     * either exit path. It returns null when the view produces no cache.
     */
    public static Bitmap captureView(View view) {
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache that was built with a non-transparent background is discarded, so
        // buildDrawingCache redraws with the transparent background just set.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        // The pixels are copied because destroyDrawingCache, called next, recycles the cache
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // Every registered row shares this listener. The clicked view itself is passed on, so the
        // chosen target is told apart by that view.
        shareFromView(v);
    }

    private Handler uiHandler;

    /**
     * QQ分享回调接口
     */
    IUiListener qqListener = new ShareUiListener(this);

    protected void initViews() {
        // 初始化分享区域View
        final View shareView = findViewById(R.id.view_share_data_message);
        ///********************** 微信分享************************/
        // 微信好友
        shareView.findViewById(R.id.ll_weinxin_friends).setOnClickListener(this);
        // 微信朋友圈
        shareView.findViewById(R.id.ll_weinxin).setOnClickListener(this);
        ///********************* QQ空间***************************/
        // QQ好友
        shareView.findViewById(R.id.ll_repost_qq).setOnClickListener(this);
        // QQ空间
        shareView.findViewById(R.id.ll_repost_qzone).setOnClickListener(this);

        ///*************************** 微博分享********************/

        shareView.findViewById(R.id.ll_repost_sina).setOnClickListener(this);
        shareView.findViewById(R.id.ll_sms).setOnClickListener(this);
        shareView.findViewById(R.id.ll_tcode).setOnClickListener(this);
        // Touching outside the bottom panel finishes the activity, as a dialog would.
        setFinishOnTouchOutside(true);
    }

    /**
     * 用于传递分享内容分享
     */
    final ShareContent buildShareParams() {
        // This is the link variant and uses a remote logo URL as its image. Both builders take the
        // title, subtitle and summary from the same sources, so they stay in step.
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(shareTitle);
        shareContent.setSubTitle(shareTitle);
        shareContent.setSummary(getShareText());
        shareContent.setTargetUrl(shareUrl);
        shareContent.setImageUrl("http://www.share-site.example/images/logo.png");
        return shareContent;
    }

    private String getShareText() {
        // TextUtils.isEmpty treats null and "" alike, so an absent or empty content extra yields
        // the built-in promotional text.
        if (TextUtils.isEmpty(shareText)) {
            return "现在发一条短信可赚11块钱（一元现金加十元外卖现金券）";
        }
        return shareText;
    }

    void shareFromView(View view) {
        // Posting defers the share work to a later pass of the main-thread loop instead of running
        // it inside the click callback.
        uiHandler.post(new ShareOptionTask(this, view));
    }

    /**
     * Sends the long shareUrl as the url_long query value. The response string is handed to
     * ShortUrlCallback, which holds a reference to this activity.
     */
    private void shortenShareUrl() {
        // 压缩url
        HttpUtils.requestString("http://api.t.sina.com.cn/short_url/shorten.json?source=SINA_APP_KEY&url_long=" + shareUrl
                , new ShortUrlCallback(this));
    }


    /**
     * 传递要分享的图文内容
     */
    ShareContent buildShareParamsWithLogo() {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(shareTitle);
        String txt = getShareText();

        shareContent.setSubTitle(shareTitle);
        shareContent.setSummary(txt);
        // Uses a bundled drawable as the thumbnail instead of the remote image URL used by
        // buildShareParams.
        shareContent.setThumbResId(R.drawable.ic_logo);
        shareContent.setTargetUrl(shareUrl);
        return shareContent;
    }


    /**
     * Incoming requests are ignored; only responses produce feedback.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only these four result codes show a toast. Any other code falls through to default and
        // is dropped silently.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "发送被拒绝", Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }


    /**
     * 将string类型的url转换为二维码
     */
    public Bitmap createQrCode(String url) {
        // Encodes the string as a 200×200 QR matrix with the UTF-8 character set. Each module is
        // painted opaque black or white into an ARGB_8888 bitmap. The method returns null for null
        // or empty input, and also when encoding throws WriterException.
        Bitmap mediaBitmap = null;
        try {
            if (url != null && !"".equals(url) && url.length() >= 1) {
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 200, 200, hints);
                int[] pixels = new int[200 * 200];
                for (int y = 0; y < 200; y++) {
                    for (int x = 0; x < 200; x++) {
                        if (matrix.get(x, y)) {
                            // Pixels are indexed row by row: the cell at x=3, y=2 lands at 2*200+3
                            // = 403, matching the stride of 200 passed to setPixels.
                            pixels[y * 200 + x] = 0xff000000;
                        } else {
                            pixels[y * 200 + x] = 0xffffffff;
                        }
                    }
                }
                mediaBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                mediaBitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return mediaBitmap;
    }
}
