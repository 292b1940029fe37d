package manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimemex.commonviomi.model.BaseWebModel;
import com.mimemex.commonviomi.webview.BaseWebViewFragment;
import com.mimemex.commonviomi.webview.CommonWebActivity;
import com.mimemex.lib_base_mimemex.channel.ViotChannelManager;
import com.mimemex.viomidevice.model.bean.ProtocolMessage;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.renmelio.water.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's agreements (user agreement, privacy policy, third-party sharing, personal information
 * collection): their pages, the versions last published, the versions the user accepted (kept in
 * DeviceGlobalParams' protocol message) and the dialog that asks for acceptance. Nothing that
 * needs consent starts before the user taps "agree" in that dialog.
 */
public class LicenseManager {

    private static final String SP_NAME = "license_manager";
    /** The latest published versions known (from the server, else what was accepted). */
    private static final String KEY_LATEST = "latest_protocol_data";
    private static final Gson GSON = new Gson();

    public interface LicenseCallback {
        void onAgree();

        void onRefuseExit();
    }

    private LicenseManager() {
    }

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static List<ProtocolMessage> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, new TypeToken<List<ProtocolMessage>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The versions to compare with the server and to show: the latest known, else the accepted
     * ones, else the four agreement types with no version yet.
     */
    public static List<ProtocolMessage> getProtocolData() {
        List<ProtocolMessage> list = parse(sp().getString(KEY_LATEST, ""));
        if (list == null || list.isEmpty()) {
            list = parse(DeviceGlobalParams.getInstance().getProtocolMessage());
        }
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            for (int type : new int[]{ProtocolMessage.PRIVATE_PRO, ProtocolMessage.USER_PRO,
                    ProtocolMessage.THIRD_PARTY_SHARE_PRO, ProtocolMessage.PERSONAL_INFORMATION_COLLECTION_PRO}) {
                ProtocolMessage message = new ProtocolMessage();
                message.setType(type);
                list.add(message);
            }
        }
        return list;
    }

    /** Remembers the latest published versions; a null list is ignored. */
    public static void updateProtocolData(List<ProtocolMessage> protocolData) {
        if (protocolData == null) {
            return;
        }
        sp().edit().putString(KEY_LATEST, GSON.toJson(protocolData)).apply();
    }

    /** Records the versions the user accepted. */
    public static void saveProtocolData(List<ProtocolMessage> protocolData) {
        if (protocolData == null) {
            return;
        }
        DeviceGlobalParams.getInstance().setProtocolMessage(GSON.toJson(protocolData));
        updateProtocolData(protocolData);
    }

    private static long versionOf(int type) {
        for (ProtocolMessage message : getProtocolData()) {
            if (message.getType() == type) {
                return message.getVersionId();
            }
        }
        return 0;
    }

    /** The agreement page of one type (and its latest known version). */
    private static String protocolUrl(int type) {
        String url = ViotChannelManager.getInstance().getChannel().getUserProtocolUrl() + "?type=" + type;
        long version = versionOf(type);
        if (version > 0) {
            url += "&versionId=" + version;
        }
        return url;
    }

    public static String getUserProtocol() {
        return protocolUrl(ProtocolMessage.USER_PRO);
    }

    public static String getPrivacyProtocol() {
        return protocolUrl(ProtocolMessage.PRIVATE_PRO);
    }

    public static String getThirdPartyShareInfo() {
        return protocolUrl(ProtocolMessage.THIRD_PARTY_SHARE_PRO);
    }

    public static String getPersonalInformationCollection() {
        return protocolUrl(ProtocolMessage.PERSONAL_INFORMATION_COLLECTION_PRO);
    }

    private static void openPage(Context context, String name, String url) {
        BaseWebModel model = new BaseWebModel();
        model.name = name;
        model.url = url;
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(BaseWebViewFragment.KEY_DATA, model);
        context.startActivity(intent);
    }

    /** Makes "《name》" in the text open the page at url. */
    private static void link(SpannableStringBuilder text, Context context, String name, String url) {
        String mark = "《" + name + "》";
        int start = text.toString().indexOf(mark);
        if (start < 0) {
            text.append(mark);
            start = text.length() - mark.length();
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openPage(context, name, url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.license_link_app));
                ds.setUnderlineText(false);
            }
        }, start, start + mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The acceptance dialog. It cannot be dismissed without an answer: "agree" closes it and calls
     * onAgree, "disagree and exit" closes it and calls onRefuseExit. The two agreements named in the
     * text open their pages.
     */
    public static void showLicenseDialog(Activity activity, String content, LicenseCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_license_app, null);
        TextView tvContent = view.findViewById(R.id.tv_license_content);
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        link(text, activity, activity.getString(R.string.license_user_agreement_app), getUserProtocol());
        link(text, activity, activity.getString(R.string.license_privacy_policy_app), getPrivacyProtocol());
        tvContent.setText(text);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        view.findViewById(R.id.tv_license_agree).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onAgree();
            }
        });
        view.findViewById(R.id.tv_license_refuse).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onRefuseExit();
            }
        });
        dialog.show();
    }
}
