/*
 * Turns JSON response text from the account, login and settings endpoints into plain result beans
 * or primitive values. Most parsers accept two layouts: fields wrapped in a "mobBaseRes" object,
 * or the same fields at the top level. Each method catches its own JSONException, logs it and
 * signals failure in its return value instead of throwing. The login parser is shared: the
 * SMS/login variant builds on the generic SMS parser, and the third-party login parser feeds the
 * nested "store_user" object back into the full login parser.
 */
package api.http;

import android.text.TextUtils;

import com.mimemex.base.utils.VAppLog;
import com.mimemex.iot.R;

import device.WaterApplication;

import java.util.ArrayList;

import model.bean.BindInfo;
import model.bean.UserBaseInfo;
import model.bean.UserMimemexInfo;
import model.bean.UserWechatInfo;
import model.bean.UserXiaomiInfo;
import model.bean.MimemexLoginMsg;
import model.bean.VmallChannel;
import model.bean.VmallLoginResponseMsg;
import model.bean.VmallResponseMsg;
import model.bean.VmallSmsResponseMsg;
import model.bean.WechatBaseResp;
import model.bean.WechatGetInfoResp;
import model.bean.WechatLoginResp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpParser {
    private static final String TAG = "HttpParser";

    /**
     * Code written into a result bean when the response text cannot be parsed or a required key is
     * missing, so callers can tell a local parse failure apart from any code the server sent.
     */
    private static final int RESPONSE_CODE_JSON_EXCEPTION_CODE = -99;
    /**
     * Read from the application resources once, when the class is initialised, so the application
     * context must already be available before any parser here is first used; the text stays in
     * the language that was active at that moment.
     */
    private static final String RESPONSE_CODE_JSON_EXCEPTION_STRING = WaterApplication.getContext().getString(R.string.dailog_message_data_exception);

    /**
     * Returns 0 if the text is not valid JSON, if "mobBaseRes" is absent or not an object, or if
     * it has no "loginResult" key; returns -100 if the key exists but its value cannot be read as
     * a number. For example, {"mobBaseRes":{"loginResult":"2"}} yields 2 because optInt also
     * converts numeric strings.
     */
    public static int getLoginResult(String response) {
        int result = 0;
        try {
            JSONObject jsonObject = new JSONObject(response);

            jsonObject = jsonObject.optJSONObject("mobBaseRes");
            if (jsonObject != null && jsonObject.has("loginResult")) {
                result = jsonObject.optInt("loginResult", -100);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns -1 for unparseable text, for a missing "code", "data" or "on_push", and for any code
     * other than 0 or 1. Code 1 maps straight to 1 without reading "data"; code 0 returns the
     * "on_push" value, so {"code":0,"data":{"on_push":0}} gives 0.
     */
    public static int getOldManCareEnable(String response) {
        int ret = -1;
        try {
            JSONObject jsonObject = new JSONObject(response);

            int code = jsonObject.getInt("code");
            if (code == 1) {
                ret = 1;
            } else if (code == 0) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                int oldManCare = dataObject.getInt("on_push");

                ret = oldManCare;
            }

        } catch (JSONException e) {
            VAppLog.e(TAG, "getOldManCareEnable fail! msg=" + e.getMessage());
        }
        return ret;
    }

    /**
     * Passes the server "code" through unchanged, or -99 when the text is not JSON or has no
     * integer "code", so a real server code of -99 cannot be told apart from a parse failure.
     */
    public static int getOldManCareSetResult(String response) {
        int ret = RESPONSE_CODE_JSON_EXCEPTION_CODE;
        try {
            JSONObject jsonObject = new JSONObject(response);

            int code = jsonObject.getInt("code");
            ret = code;
        } catch (JSONException e) {
            VAppLog.e(TAG, "getOldManCareSetResult fail! msg=" + e.getMessage());
        }
        return ret;
    }

    /**
     * The wrapped layout is strict: a missing "code" or "desc" inside "mobBaseRes" throws and
     * yields -99 with the resource message. The top-level layout is lenient: a missing "code"
     * becomes 0 and a missing "desc" becomes "".
     */
    public static VmallResponseMsg parserVmallReponse(String response) {
        VmallResponseMsg msg = new VmallResponseMsg();
        try {
            JSONObject jsonObject = new JSONObject(response);

            // The test uses has(), so a "mobBaseRes" key that holds something other than an object
            // still takes this branch and fails in getJSONObject.
            if (jsonObject.has("mobBaseRes")) {
                JSONObject jo = jsonObject.getJSONObject("mobBaseRes");
                int code = jo.getInt("code");
                String desc = jo.getString("desc");

                msg.code = code;
                msg.desc = desc;
            } else {
                msg.code = jsonObject.optInt("code");
                msg.desc = jsonObject.optString("desc");
            }

        } catch (JSONException e) {
            VAppLog.e(TAG, "parserVmallReponse fail! msg=" + e.getMessage());
            msg.code = RESPONSE_CODE_JSON_EXCEPTION_CODE;
            msg.desc = RESPONSE_CODE_JSON_EXCEPTION_STRING;
        }
        return msg;
    }

    /**
     * Same two layouts and failure handling as the plain parser, but it also keeps "result" as
     * whatever JSON value the server sent (object, array, string or number) for later parsing. In
     * the wrapped layout "result" is only read when the key exists; in the flat layout opt()
     * leaves it null when absent.
     */
    public static VmallSmsResponseMsg parserVmallSmsResponse(String response) {
        VmallSmsResponseMsg msg = new VmallSmsResponseMsg();
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("mobBaseRes")) {
                JSONObject jo = jsonObject.getJSONObject("mobBaseRes");
                int code = jo.getInt("code");
                String desc = jo.getString("desc");

                msg.code = code;
                msg.desc = desc;
                if (jo.has("result")) {
                    msg.result = jo.get("result");
                }
            } else {
                msg.code = jsonObject.optInt("code");
                msg.desc = jsonObject.optString("desc");
                msg.result = jsonObject.opt("result");
            }

        } catch (JSONException e) {
            VAppLog.e(TAG, "parserVmallSmsResponse fail! msg=" + e.getMessage());
            msg.code = RESPONSE_CODE_JSON_EXCEPTION_CODE;
            msg.desc = RESPONSE_CODE_JSON_EXCEPTION_STRING;
        }
        return msg;
    }

    /**
     * Parses the envelope with the SMS parser, copies it into a login bean, and only then looks
     * inside "result". Parse failures in the envelope stay visible through the copied code, while
     * a failure inside "result" is printed and leaves accountStatus at the bean's own default.
     */
    public static VmallLoginResponseMsg parserVmallLoginResponse(String response) {
        VmallSmsResponseMsg vmallSmsResponseMsg = parserVmallSmsResponse(response);
        VmallLoginResponseMsg msg = new VmallLoginResponseMsg();

        msg.setData(vmallSmsResponseMsg);
        if(vmallSmsResponseMsg.code == VmallSmsResponseMsg.RESPONSE_OK && vmallSmsResponseMsg.result != null) {
            try {
                // String.valueOf turns a JSONObject result back into its JSON text, and it passes
                // a string result through as it is, so both an embedded object and a JSON string
                // holding an object can be parsed here. Any other value type fails to parse and is
                // only printed.
                JSONObject jsonObject = new JSONObject(String.valueOf(vmallSmsResponseMsg.result));
                if (jsonObject.has("accountStatus")) {
                    // A non-numeric "accountStatus" falls back to 1 instead of the bean's default.
                    msg.accountStatus = jsonObject.optInt("accountStatus", 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return msg;
    }

    /**
     * Chooses where the login data lives before reading it. Wrapped with "result": the result
     * object. Wrapped without "result": the "mobBaseRes" object itself. Flat with "code": the top
     * level. Flat without "code": the top level, treated as a success. The token parameter is not
     * read; the token comes from the response body.
     */
    public static MimemexLoginMsg parserVmallLoginReponse(String response, String token) {
        MimemexLoginMsg msg = new MimemexLoginMsg();
        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONObject resultObject = jsonObject;
            if (jsonObject.has("mobBaseRes")) {
                JSONObject jo = jsonObject.getJSONObject("mobBaseRes");
                resultObject = jo;
                msg.code = jo.getInt("code");
                msg.desc = jo.getString("desc");
                if (jo.has("result")) {
                    // optJSONObject returns null when "result" is not an object, which makes the
                    // success check below skip all field parsing while code and desc stay set.
                    resultObject = jo.optJSONObject("result");
                }
            } else if (jsonObject.has("code")) {
                msg.code = jsonObject.getInt("code");
                msg.desc = jsonObject.getString("desc");
            } else {
                msg.code = 100; // no code: the login data is at the top level
            }

            // Inside this block "now", "userBaseInfo" and its "userCode" are required. If any of
            // them is missing, the catch below overwrites code and desc with the -99 failure
            // values, but fields already assigned, such as token, stay set on the returned bean.
            if (msg.code == MimemexLoginMsg.RESPONSE_OK && resultObject != null) {
                msg.token = resultObject.optString("token");
                msg.now = resultObject.getString("now");

                if (resultObject.has("accountStatus")) {
                    msg.accountStatus = resultObject.getInt("accountStatus");
                }

                /* mobBaseRes -> result -> userBaseInfo */
                JSONObject baseInfoObject = resultObject.getJSONObject("userBaseInfo");
                // The base info object is always built on success. The account blocks below are
                // optional, and each is attached only when its key holds an object.
                UserBaseInfo baseInfo = new UserBaseInfo();
                baseInfo.id = baseInfoObject.optInt("id");
                baseInfo.userCode = baseInfoObject.getString("userCode");
                baseInfo.updatedTime = baseInfoObject.optString("updatedTime");
                baseInfo.createdTime = baseInfoObject.optString("createdTime");
                baseInfo.deviceCount = baseInfoObject.optInt("deviceCount");
                baseInfo.wechatSubscribe = baseInfoObject.optInt("wechatSubscribe");
                baseInfo.headImg = baseInfoObject.optString("headImg");
                baseInfo.nickname = baseInfoObject.optString("nickname");
                baseInfo.source = baseInfoObject.optInt("source");

                msg.userBaseInfo = baseInfo;

                /* mobBaseRes -> result-> userMimemexInfo */
                JSONObject mimemexInfoObject = resultObject.optJSONObject("userMimemexInfo");
                if (mimemexInfoObject != null) {
                    UserMimemexInfo mimemexInfo = new UserMimemexInfo();

                    mimemexInfo.id = mimemexInfoObject.optInt("id");
                    mimemexInfo.createdTime = mimemexInfoObject.optString("createdTime");
                    mimemexInfo.updatedTime = mimemexInfoObject.optString("updatedTime");
                    mimemexInfo.creator = mimemexInfoObject.optString("creator");
                    // Within this block "code", "userId" and "account" use getString, so a missing
                    // one aborts the whole login parse rather than just this block.
                    mimemexInfo.code = mimemexInfoObject.getString("code");
                    mimemexInfo.userId = mimemexInfoObject.getString("userId");
                    mimemexInfo.mobile = mimemexInfoObject.optString("mobile");
                    mimemexInfo.account = mimemexInfoObject.getString("account");
                    mimemexInfo.headImg = mimemexInfoObject.optString("headImg");
                    // The opt calls here do not throw JSONException, so this inner catch only
                    // shields the remaining assignments; by this point all required keys have
                    // already been read.
                    try {
                        mimemexInfo.status = mimemexInfoObject.optInt("status");
                        mimemexInfo.gender = mimemexInfoObject.optInt("gender");
                        mimemexInfo.birthday = mimemexInfoObject.optString("birthday");
                        mimemexInfo.addressCode = mimemexInfoObject.optString("addressCode");
                        mimemexInfo.address = mimemexInfoObject.optString("address");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    msg.userMimemexInfo = mimemexInfo;
                }

                /* mobBaseRes -> result-> userXiaomiInfo */
                JSONObject xiaomiInfoObject = resultObject.optJSONObject("userXiaomiInfo");
                if (xiaomiInfoObject != null) {
                    UserXiaomiInfo xiaomiInfo = new UserXiaomiInfo();

                    xiaomiInfo.id = xiaomiInfoObject.optInt("id");
                    // "createdTime", "userId", "mid" and "nickname" are required here; a block
                    // present without them fails the entire login parse.
                    xiaomiInfo.createdTime = xiaomiInfoObject.getString("createdTime");
                    xiaomiInfo.updatedTime = xiaomiInfoObject.optString("updatedTime");
                    xiaomiInfo.userId = xiaomiInfoObject.getString("userId");
                    xiaomiInfo.mid = xiaomiInfoObject.getString("mid");
                    xiaomiInfo.creator = xiaomiInfoObject.optString("creator");
                    xiaomiInfo.mobile = xiaomiInfoObject.optString("mobile");
                    xiaomiInfo.email = xiaomiInfoObject.optString("email");
                    xiaomiInfo.headImg = xiaomiInfoObject.optString("headImg");
                    xiaomiInfo.nickname = xiaomiInfoObject.getString("nickname");
                    try {
                        xiaomiInfo.status = xiaomiInfoObject.optInt("status");
                        xiaomiInfo.gender = xiaomiInfoObject.optInt("gender");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    msg.userXiaomiInfo = xiaomiInfo;
                }


                /* mobBaseRes -> result-> UserWechatInfo */
                JSONObject wechatInfoObject = resultObject.optJSONObject("userWechatInfo");
                if (wechatInfoObject != null) {
                    UserWechatInfo wechatInfo = new UserWechatInfo();

                    wechatInfo.id = wechatInfoObject.optInt("id");
                    wechatInfo.createdTime = wechatInfoObject.getString("createdTime");
                    wechatInfo.updatedTime = wechatInfoObject.optString("updatedTime");
                    wechatInfo.subscribeTime = wechatInfoObject.optString("subscribeTime");
                    wechatInfo.userId = wechatInfoObject.getString("userId");
                    // The JSON key is "nickName" with a capital N, unlike the other blocks, which
                    // use "nickname".
                    wechatInfo.nickname = wechatInfoObject.optString("nickName");
                    wechatInfo.openId = wechatInfoObject.getString("openId");
                    wechatInfo.province = wechatInfoObject.optString("province");
                    wechatInfo.city = wechatInfoObject.optString("city");
                    wechatInfo.nation = wechatInfoObject.optString("nation");
                    wechatInfo.longtitude = wechatInfoObject.optString("longtitude");
                    wechatInfo.latitude = wechatInfoObject.optString("latitude");
                    // Unlike the other blocks, "headImg" is required here, together with
                    // "createdTime", "userId" and "openId".
                    wechatInfo.headImg = wechatInfoObject.getString("headImg");

                    try {
                        wechatInfo.gender = wechatInfoObject.optInt("gender");
                        wechatInfo.status = wechatInfoObject.optInt("status");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    msg.userWechatInfo = wechatInfo;
                }

                /* mobBaseRes -> result -> bindinfo */
                JSONObject bindInfoObject = resultObject.optJSONObject("bindInfo");
                if (bindInfoObject != null) {
                    BindInfo bindInfo = new BindInfo();

                    bindInfo.mobile = bindInfoObject.optString("mobile");
                    // optBoolean gives false when a flag is missing or not a boolean. It also
                    // accepts the strings "true" and "false".
                    bindInfo.passwdSeted = bindInfoObject.optBoolean("passwdSeted");
                    bindInfo.needNotice = bindInfoObject.optBoolean("needNotice");

                    msg.bindInfo = bindInfo;

                }

                /* mobBaseRes -> result -> channel */
                JSONObject channelObject = resultObject.optJSONObject("channel");
                if(channelObject != null) {
                    VmallChannel vmallChannel = new VmallChannel();
                    // Once "channel" is present its "id" must be an integer, otherwise the whole
                    // login result is reported as a -99 parse failure.
                    vmallChannel.id = channelObject.getInt("id");
                    msg.vmallChannel = vmallChannel;

                }

            }


        } catch (JSONException e) {
            VAppLog.e(TAG, "parserVmallLoginReponse fail! msg=" + e.getMessage());
            msg.code = RESPONSE_CODE_JSON_EXCEPTION_CODE;
            msg.desc = RESPONSE_CODE_JSON_EXCEPTION_STRING;
        }
        return msg;
    }

    /**
     * The envelope must be wrapped in "mobBaseRes"; the flat layout is not accepted here. On a
     * non-success code only code and the "desc" text are filled and the token fields stay unset.
     */
    public static WechatLoginResp parserWechatLoginReponseByMimemex(String response) {
        WechatLoginResp wechatLoginResp = new WechatLoginResp();

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.getJSONObject("mobBaseRes");
            wechatLoginResp.code = jsonObject1.getInt("code");
            wechatLoginResp.msg = jsonObject1.optString("desc");

            if(wechatLoginResp.code == WechatLoginResp.ERROR_OK2) {   //只有成功的情况下，才解析result内容
                // All five result fields and the "store_user" key are required; a missing one
                // turns the whole response into a -99 failure, even though the server reported
                // success.
                JSONObject resultObject = jsonObject1.getJSONObject("result");
                wechatLoginResp.access_token = resultObject.getString("access_token");
                wechatLoginResp.refresh_token = resultObject.getString("refresh_token");
                wechatLoginResp.openid = resultObject.getString("openid");
                wechatLoginResp.authCode = resultObject.getInt("authCode");
                wechatLoginResp.authMsg = resultObject.getString("authMsg");

                // With org.json a JSON null value reads back from getString as the text "null", so
                // a null "store_user" leaves the nested login message null instead of failing in
                // getJSONObject.
                JSONObject loginObject =  resultObject.getString("store_user").equals("null") ? null : resultObject.getJSONObject("store_user");

                if (loginObject == null) {
                    wechatLoginResp.mimemexLoginMsg = null;
                } else {
                    // The nested object is serialised and re-parsed by the full login parser. It
                    // usually has neither "mobBaseRes" nor "code", so it takes the top-level
                    // success path. That parser catches its own errors, so a malformed
                    // "store_user" shows up as -99 in the nested message while this response keeps
                    // its success code.
                    wechatLoginResp.mimemexLoginMsg = parserVmallLoginReponse(resultObject.getJSONObject("store_user").toString(), null);
                }
            }

        } catch (JSONException e) {
            VAppLog.e(TAG, "parserWechatLoginReponseByMimemex fail! msg=" + e.getMessage());
            wechatLoginResp.code = RESPONSE_CODE_JSON_EXCEPTION_CODE;
            wechatLoginResp.msg = RESPONSE_CODE_JSON_EXCEPTION_STRING;
        }

        return wechatLoginResp;
    }

    /**
     * Reads the message from the "msg" key rather than "desc", so a server that only sends "desc"
     * leaves msg as "". Only code 100 triggers reading "result"; "refresh_token" is optional and
     * falls back to "", while "access_token" and "openid" are required.
     */
    public static WechatBaseResp parserWechatBaseRespByMimemex(String response) {
        WechatBaseResp wechatBaseResp = new WechatBaseResp();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.getJSONObject("mobBaseRes");
            wechatBaseResp.code = jsonObject1.getInt("code");
            wechatBaseResp.msg = jsonObject1.optString("msg");

            if(wechatBaseResp.code == 100) {   //只有成功的情况下，才解析result内容
                JSONObject resultObject = jsonObject1.getJSONObject("result");
                wechatBaseResp.access_token = resultObject.getString("access_token");
                wechatBaseResp.refresh_token = resultObject.optString("refresh_token");
                wechatBaseResp.openid = resultObject.getString("openid");
            }

        } catch (JSONException e) {
            VAppLog.e(TAG, "parserWechatBaseRespByMimemex fail! msg=" + e.getMessage());
            wechatBaseResp.code = RESPONSE_CODE_JSON_EXCEPTION_CODE;
            wechatBaseResp.msg = RESPONSE_CODE_JSON_EXCEPTION_STRING;
        }
        return wechatBaseResp;
    }

    /**
     * The presence of a non-empty "openid" decides between the profile branch and the error
     * branch. In the profile branch "nickname" and an integer "sex" are required. In the error
     * branch "errcode" is required, so a body with neither openid nor errcode ends as a -99
     * failure.
     */
    public static WechatGetInfoResp parserWechatUserInfo(String response) {
        WechatGetInfoResp wechatGetInfoResp = new WechatGetInfoResp();

        try {
            JSONObject jsonObject = new JSONObject(response);
            wechatGetInfoResp.openid = jsonObject.optString("openid");
            if (!TextUtils.isEmpty(wechatGetInfoResp.openid)) {
                wechatGetInfoResp.nickname = jsonObject.getString("nickname");

                wechatGetInfoResp.language = jsonObject.optString("language");
                wechatGetInfoResp.sex = jsonObject.getInt("sex");
                wechatGetInfoResp.province = jsonObject.optString("province");
                wechatGetInfoResp.country = jsonObject.optString("country");
                wechatGetInfoResp.city = jsonObject.optString("city");
                wechatGetInfoResp.unionid = jsonObject.optString("unionid");
                wechatGetInfoResp.headimgurl = jsonObject.optString("headimgurl");
            } else {
                wechatGetInfoResp.errcode = jsonObject.getInt("errcode");
                wechatGetInfoResp.errmsg = jsonObject.optString("errmsg");
            }
        } catch (JSONException e) {
            VAppLog.e(TAG, "parserWechatUserInfo fail! msg=" + e.getMessage());
            wechatGetInfoResp.errcode = RESPONSE_CODE_JSON_EXCEPTION_CODE;
            wechatGetInfoResp.errmsg = RESPONSE_CODE_JSON_EXCEPTION_STRING;
        }

        return wechatGetInfoResp;
    }

    /**
     * Returns the "accessUrl" text, or null when the response is not JSON or lacks the key.
     */
    public static String parserChangeNikename(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.getString("accessUrl");
        } catch (JSONException e) {
            VAppLog.e(TAG, "parserChange Nike name fail! msg=" + e.getMessage());
        }
        return null;
    }

    /**
     * Expects a top-level JSON array and adds each element as org.json parsed it, without
     * converting it, so the list can hold non-Integer values despite its declared type.
     * Unparseable text gives an empty list, never null.
     */
    public static ArrayList<Integer> parserImagesId(String response) {
        ArrayList array = new ArrayList<Integer>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                array.add(jsonArray.get(i));
            }
        } catch (JSONException e) {
            VAppLog.e(TAG, "parserImagesId fail! msg=" + e.getMessage());
        }
        return array;
    }
}
