/*
 * Exposes each server endpoint as one method. Each method builds RequestParams, picks a path and a
 * ResponseParser, and passes them, with the caller's Context, cancel flag, loading text and
 * ResultCallback, to the inherited requestAsync. The version check uses requestSync instead.
 * Parsers use Gson to turn the raw body into a ResponseData subclass; most of them, when Gson
 * throws, return a fresh instance whose ret keeps its failure default, so isSuccess() is false.
 * Several parsers also write into a caller-supplied holder or into AppConfig session state. The
 * registration and password-reset steps are separate calls, and nothing here enforces their order.
 */
package com.calnovex.base.http;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;
import com.calnovex.base.AppConfig;
import com.calnovex.base.Logger;
import com.calnovex.base.storage.UserInfo;
import com.calnovex.base.storage.VerCodeHolder;
import com.calnovex.base.types.IdentityType;
import com.calnovex.baseapp.utils.CryptoUtils;
import com.calnovex.smsmarket.activity.MyIntegralDetail;
import com.calnovex.smsmarket.model.AccountRecord;
import com.calnovex.smsmarket.model.SmsDetail;
import com.calnovex.smsmarket.model.SmsSendlist;
import com.calnovex.smsmarket.model.SmsTask;
import com.calnovex.smsmarket.model.UserAccount;
import com.calnovex.smsmarket.model.VersionInfo;
import com.calnovex.smsmarket.model.VersionResponse;
import com.calnovex.smsmarket.model.WithdrawRecord;
import com.calnovex.smsmarket.util.GsonFactory;
import com.calnovex.smsmarket.util.PackageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApiClient extends BaseHttpClient {

	private ApiClient() {

	}

	/**
	 * Set on the first getInstance call and then returned to every later caller, so all requests
	 * share one client.
	 */
	private static ApiClient instance;

	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/**
	 * Sends only the uid, through RequestParamsFactory.emptyParams. UserInfoParser in eParse mode
	 * fills userHolder and then stores it with AppConfig.setSession, not saveLogin.
	 */
	public void getUserInfo(Context activity, boolean cancelable, String loadingMessage,
			long uid, UserInfo userHolder, ResultCallback callback) {
		RequestParams params = RequestParamsFactory.emptyParams(uid);
		requestAsync(activity, cancelable, loadingMessage, "/userInfo.do", params,
				new UserInfoParser(userHolder, SaveMode.eParse,
						IdentityType.eIdentityTypeCarOwner), callback);
	}

	/**
	 * Params are passed through unchanged; StringParser keeps the reply's result as a single
	 * string.
	 */
	public void getTaskTypes(Context activity, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		requestAsync(activity, cancelable, loadingMessage, "/getTasktypes.do", params,
				new ApiClient.StringParser(), callback);
	}

	public void getShareList(Context activity, boolean cancelable, String loadingMessage,
			RequestParams params, MyIntegralDetail.ShareHistoryParser parser,
			ResultCallback callback) {
		requestAsync(activity, cancelable, loadingMessage, "/shareList", params, parser,
				callback);
	}

	/**
	 * Sends the installed versionName and versionCode so the server can compare them. This is the
	 * only call here that goes through requestSync rather than requestAsync.
	 */
	public void getVersion(Context activity, boolean cancelable, String loadingMessage,
			ResultCallback callback) {
		RequestParams params = new RequestParams();
		String vname = PackageUtils.getVersionName(activity);
		int code = PackageUtils.getVersionCode(activity);
		params.put("version", vname);
		params.put("verCode", code);
		requestSync(activity, cancelable, loadingMessage, "/version.do", params,
				new VersionParser(), callback);
	}

	/**
	 * The phone goes in through RequestParamsFactory.phoneParams. On success, VerCodeParser copies
	 * the returned code into holder.
	 */
	public void regStep1(Context context, boolean cancelable, String loadingMessage,
			String phone, VerCodeHolder holder, ResultCallback callback) {
		RequestParams params = RequestParamsFactory.phoneParams(phone);
		requestAsync(context, cancelable, loadingMessage, "/regStep1.do", params,
				new VerCodeParser(holder), callback);
	}

	/**
	 * Attaches the installed versionName to the feedback text.
	 */
	public void feedback(Context activity, boolean cancelable, String loadingMessage,
			String content, ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("content", content);
		String vname = PackageUtils.getVersionName(activity);
		params.put("version", vname);
		requestAsync(activity, cancelable, loadingMessage, "/feedback.do", params,
				new BaseHttpClient.JsonResponseParser(), callback);
	}

	/**
	 * On success, RegStep2Parser copies the reply's string result into holder.
	 */
	public void regStep2(Context context, boolean cancelable, String loadingMessage,
			String phone, String vcode, com.calnovex.base.storage.ResultHolder holder,
			ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("vcode", vcode);
		requestAsync(context, cancelable, loadingMessage, "/regStep2.do", params,
				new RegStep2Parser(holder), callback);
	}

	/**
	 * Unlike the registration steps, which send flat fields, login packs all four fields into one
	 * JSON string under the single "params" key.
	 */
	public void login(Context context, boolean cancelable, String loadingMessage,
			String phone, String pwd, IdentityType userType,
			UserInfo userHolder, ResultCallback callback) {
		RequestParams params = new RequestParams();
		try {
			JSONObject requstParam = new JSONObject();
			requstParam.put("phoneNum", phone);
			// The password is encoded as UTF-8, encrypted with CryptoUtils, then Base64 encoded
			// with DEFAULT flags, which wraps long output with newline characters that end up in
			// the sent value.
			requstParam.put("pwd", android.util.Base64.encodeToString(
					CryptoUtils.getInstance().encrypt(pwd.getBytes("utf-8")),
					android.util.Base64.DEFAULT));
			requstParam.put("deviceId", AppConfig.getInstance().getClient());
			requstParam.put("deviceType", AppConfig.getInstance().getPlatform());
			params.put("params", requstParam.toString());

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while encoding, encrypting or building the JSON is rethrown unchecked,
			// so no request is sent.
			throw new RuntimeException(e.getMessage(), e);
		}
		// eLogin mode makes UserInfoParser save the holder, the LLTK cookie and userType through
		// AppConfig.saveLogin.
		requestAsync(context, cancelable, loadingMessage, "/login.do", params,
				new UserInfoParser(userHolder, SaveMode.eLogin, userType),
				callback);
	}

	public void regStep3(Context context, boolean cancelable, String loadingMessage,
			String phone, String nick, String vcode, String pwd,
			ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("vcode", vcode);
		params.put("nickName", nick);
		// Uses the same password encoding as login, but sends it as a flat "pwd" field; a failure
		// here throws before any request is made.
		try {
			params.put("pwd", android.util.Base64.encodeToString(
					CryptoUtils.getInstance().encrypt(pwd.getBytes("utf-8")),
					android.util.Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
		requestAsync(context, cancelable, loadingMessage, "/regStep3.do", params,
				new BaseHttpClient.JsonResponseParser(), callback);
	}

	public void resetPwdStep3(Context context, boolean cancelable, String loadingMessage,
			String phone, String vcode, String pwd, boolean transPwd,
			ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("vcode", vcode);
		try {
			params.put("pwd", android.util.Base64.encodeToString(
					CryptoUtils.getInstance().encrypt(pwd.getBytes("utf-8")),
					android.util.Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
		// transPwd switches between two endpoint families; resetPwdStep2 and resetPwdStep1 below
		// make the same choice.
		String url = transPwd ? "/resetTranspwdStep3.do" : "/resetpwdStep3.do";
		requestAsync(context, cancelable, loadingMessage, url, params,
				new BaseHttpClient.JsonResponseParser(), callback);
	}

	public void resetPwdStep2(Context context, boolean cancelable, String loadingMessage,
			String phone, String vcode, boolean transPwd,
			ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("vcode", vcode);

		String url = transPwd ? "/resetTranspwdStep2.do" : "/resetpwdStep2.do";
		requestAsync(context, cancelable, loadingMessage, url, params,
				new BaseHttpClient.JsonResponseParser(), callback);
	}

	public void resetPwdStep1(Context context, boolean cancelable, String loadingMessage,
			String phone, boolean transPwd, VerCodeHolder holder,
			ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);

		String url = transPwd ? "/resetTranspwdStep1.do"
				: "/resetpwdStep1.do";
		// On success, VerCodeParser stores the returned code in holder, as in regStep1.
		requestAsync(context, cancelable, loadingMessage, url, params, new VerCodeParser(
				holder), callback);
	}

	public void preTask(Context context, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		requestAsync(context, cancelable, loadingMessage, "/preTask.do", params,
				new BaseHttpClient.JsonResponseParser(), callback);
	}

	/**
	 * 登出
	 * 
	 * @param activity
	 * @param cancelable
	 * @param loadingMessage
	 * @param callback
	 */
	public void logout(Context activity, boolean cancelable, String loadingMessage,
			ResultCallback callback) {
		// On success, LogoutParser clears the stored token.
		RequestParams params = RequestParamsFactory.defaultParams();
		requestAsync(activity, cancelable, loadingMessage, "/logout.do", params,
				new LogoutParser(this), callback);
	}

	/**
	 * 上传头像
	 * 
	 * @param context
	 * @param cancelable
	 * @param loadingMessage
	 * @param filePath
	 * @param callback
	 */
	public void uploadAvatar(Context context, boolean cancelable, String loadingMessage,
			String filePath, ResultCallback callback) {
		RequestParams params = new RequestParams();
		try {
			// If the file is missing, the exception is only printed and the request is still sent,
			// without a "file" part.
			params.put("file", new File(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// On success, AvatarUploadParser writes the returned url into the cached session user.
		requestAsync(context, cancelable, loadingMessage, "/uploadAvatar.do", params,
				new AvatarUploadParser(this), callback);
	}

	/**
	 * 接单
	 * 
	 * @param context
	 * @param cancelable
	 * @param loadingMessage
	 * @param params
	 * @param callback
	 */
	public void acceptTask(Context context, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		// TaskDetailParser returns the task, its detail list and its sendlist together in one
		// Result.
		requestAsync(context, cancelable, loadingMessage, "/acceptTask.do", params,
				new TaskDetailParser(), callback);
	}

	/**
	 * 放弃任务
	 * 
	 * @param context
	 * @param cancelable
	 * @param loadingMessage
	 * @param params
	 * @param callback
	 */
	public void cancelTask(Context context, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		requestAsync(context, cancelable, loadingMessage, "/cancelTask.do", params,
				new BaseHttpClient.JsonResponseParser(), callback);
	}

	/**
	 * 任务完成
	 * 
	 * @param context
	 * @param cancelable
	 * @param loadingMessage
	 * @param params
	 * @param callback
	 */
	public void sendComplete(Context context, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		// The reply's result is read as a single SmsSendlist.
		requestAsync(context, cancelable, loadingMessage, "/sendComplete.do", params,
				new SendCompleteParser(), callback);
	}

	/**
	 * 列出短信任务
	 * 
	 * @param activity
	 * @param cancelable
	 * @param loadingMessage
	 * @param params
	 * @param callback
	 */
	public void listSendlist(Context activity, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		// The reply's result is read as a list of SmsSendlist.
		requestAsync(activity, cancelable, loadingMessage, "/listSendlist.do", params,
				new ApiClient.SendlistParser(), callback);
	}

	/**
	 * 我的钱包信息
	 */
	public void getMyAccount(Context activity, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		// UserParser reads the wallet reply's result as a UserAccount.
		requestAsync(activity, cancelable, loadingMessage, "/myaccount.do", params,
				new UserParser(), callback);
	}

	/**
	 * 收支明细
	 */
	public void getMyAccountRecord(Context activity, boolean cancelable,
			String loadingMessage, RequestParams params, ResultCallback callback) {
		// Records arrive as a list of AccountRecord.
		requestAsync(activity, cancelable, loadingMessage, "/myAccountRecord.do", params,
				new ListResDataParser(), callback);
	}

	/**
	 * 我的提现申请记录
	 */
	public void getMyTixianRecord(Context activity, boolean cancelable,
			String loadingMessage, RequestParams params, ResultCallback callback) {
		// Records arrive as a list of WithdrawRecord.
		requestAsync(activity, cancelable, loadingMessage, "/myTixianRecord.do", params,
				new TixianRecordParser(), callback);
	}

	/**
	 * 更新钱包信息（绑定的卡）
	 */
	public void updateCard(Context activity, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		requestAsync(activity, cancelable, loadingMessage, "/updateCard.do", params,
				new BaseHttpClient.JsonResponseParser(), callback);
	}

	/**
	 * 申请提现
	 */
	public void tixian(Context activity, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		requestAsync(activity, cancelable, loadingMessage, "/tixian.do", params,
				new BaseHttpClient.JsonResponseParser(), callback);
	}

	/**
	 * 短信任务详情
	 * 
	 * @param activity
	 * @param cancelable
	 * @param loadingMessage
	 * @param params
	 * @param callback
	 */
	public void sendlistDetail(Context activity, boolean cancelable,
			String loadingMessage, RequestParams params, ResultCallback callback) {
		// Read with StringListParser, so result is a plain list of strings, the same shape as the
		// blacklist reply.
		requestAsync(activity, cancelable, loadingMessage, "/sendlistDetail.do", params,
				new ApiClient.StringListParser(), callback);
	}

	/**
	 * 黑名单列表
	 */
	public void getBlackno(Context activity, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		requestAsync(activity, cancelable, loadingMessage, "/getBlackno.do", params,
				new ApiClient.StringListParser(), callback);
	}

	/**
	 * 加入黑名单
	 */
	public void addBlackno(Context activity, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		requestAsync(activity, cancelable, loadingMessage, "/addBlackno.do", params,
				new BaseHttpClient.JsonResponseParser(), callback);
	}

	/**
	 * 从黑名单中移除
	 */
	public void removeBlackno(Context activity, boolean cancelable, String loadingMessage,
			RequestParams params, ResultCallback callback) {
		requestAsync(activity, cancelable, loadingMessage, "/removeBlackno.do", params,
				new BaseHttpClient.JsonResponseParser(), callback);
	}

	/**
	 * Parses a reply carrying user data and records it as either a login or a session refresh,
	 * depending on mode.
	 */
	private class UserInfoParser implements ResponseParser {
		private UserInfo userHolder;
		private SaveMode mode;
		private IdentityType userType;

		public UserInfoParser(UserInfo holder, SaveMode mode,
				IdentityType userType) {
			this.userHolder = holder;
			this.mode = mode;
			this.userType = userType;
		}

		/**
		 * When the reply is not a success, it is returned before the holder, the cookie or
		 * AppConfig is touched.
		 */
		@Override
		public ResponseData parseResponse(int code, Header[] headers, String raw) {
			String cookie = null;
			UserResData lres;
			com.google.gson.Gson gson = GsonFactory.create();
			Logger.logInfo(headers.toString());
			try {
				lres = gson.fromJson(raw, UserResData.class);
				if (!lres.isSuccess()) {
					return lres;
				}
				// copyJsonFileds runs before the cookie scan, so the holder is already filled when
				// saveLogin or setSession runs below.
				userHolder.copyJsonFileds(lres.getResult());
				Header header;
				// 从 Set-Cookie 中取出 LLTK 的值
				for (int i = 0; i < headers.length; i++) {
					header = headers[i];
					// Header names are matched case-sensitively by prefix; the loop stops at the
					// first LLTK cookie found.
					if (header.getName().startsWith("Set-Cookie")) {
						String value = header.getValue();
						if (value.startsWith("LLTK=")) {
							// For "LLTK=abc123; Path=/", end is 11 and the substring from index 5
							// gives "abc123". Without ';' the value runs to the end of the string.
							int end = value.indexOf(";");
							if (end < 0) {
								end = value.length();
							}
							cookie = value.substring(value.indexOf("=") + 1,
									end).trim();
							break;
						}
					}
				}
			} catch (JsonSyntaxException e) {
				// A malformed body yields an empty UserResData with the failure ret, and nothing
				// is saved.
				lres = new UserResData();
				e.printStackTrace();

				return lres;
			}

			// Only eLogin saves a login; any other mode takes the setSession path. The cookie is
			// null when no LLTK header matched.
			if (mode == SaveMode.eLogin) {
				AppConfig.getInstance().saveLogin(userHolder, cookie, userType);
			} else {
				AppConfig.getInstance().setSession(userHolder);
			}
			return lres;
		}
	}

	/**
	 * Stores the step-2 string result into a ResultHolder, but only when ret is success.
	 */
	public class RegStep2Parser implements ResponseParser {
		private com.calnovex.base.storage.ResultHolder resultHolder;

		public RegStep2Parser(com.calnovex.base.storage.ResultHolder holder) {
			resultHolder = holder;
		}

		@Override
		public ResponseData parseResponse(int code, Header[] headers, String raw) {
			com.google.gson.Gson gson = GsonFactory.create();
			StringResData lres;
			try {
				lres = gson.fromJson(raw, StringResData.class);
				if (lres.isSuccess()) {
					resultHolder.setResult(lres.getResult());
				}
			} catch (JsonSyntaxException e) {
				lres = new StringResData();
				e.printStackTrace();

				return lres;
			} catch (Exception e) {
				lres = new StringResData();
				e.printStackTrace();

			}
			return lres;
		}

	}

	/**
	 * Only JsonSyntaxException is caught here; other exceptions propagate to the caller.
	 */
	private class VerCodeParser implements ResponseParser {
		private VerCodeHolder verCodeHolder;

		public VerCodeParser(VerCodeHolder holder) {
			verCodeHolder = holder;
		}

		@Override
		public ResponseData parseResponse(int code, Header[] headers, String raw) {
			com.google.gson.Gson gson = GsonFactory.create();
			VerCodeResData lres;
			try {
				lres = gson.fromJson(raw, VerCodeResData.class);
				if (lres.isSuccess()) {
					verCodeHolder.setVerCode(lres.getResult());
				}
			} catch (JsonSyntaxException e) {
				lres = new VerCodeResData();
				e.printStackTrace();
			}

			return lres;
		}

	}

	/**
	 * UserInfoParser tests only for eLogin; any other value takes the session-only path.
	 */
	public enum SaveMode {
		eLogin, eParse, eSave
	}

	/**
	 * The version body is a bare VersionInfo with no ret/msg envelope, so the parser sets ret to
	 * CODE_SUCCESS itself. If fromJson throws, ret stays at whatever a new VersionResponse holds.
	 */
	public static class VersionParser implements ResponseParser {

		@Override
		public ResponseData parseResponse(int statusCode, Header[] headers,
				String raw) {
			VersionResponse versionInfo = new VersionResponse();
			com.google.gson.Gson gson = GsonFactory.create();
			try {
				versionInfo.result = gson.fromJson(raw, VersionInfo.class);
				versionInfo.ret = ResponseData.CODE_SUCCESS;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return versionInfo;
		}

	}

	public static class TaskDetailParser implements ResponseParser {

		@Override
		public ResponseData parseResponse(int code, Header[] headers, String raw) {
			TaskDetailResData data = null;
			com.google.gson.Gson gson = GsonFactory.create();
			try {
				data = gson.fromJson(raw, TaskDetailResData.class);
			} catch (Exception e) {
				e.printStackTrace();
				data = new TaskDetailResData();
			}
			return data;
		}

	}

	/**
	 * Reply to acceptTask. result bundles the task, its details and its sendlist.
	 */
	public static class TaskDetailResData extends ResponseData {

		public class Result {

			public SmsTask task;
			public List<SmsDetail> details;
			public SmsSendlist sendlist;

			@Override
			public String toString() {
				return "Result [task=" + task + ", details=" + details
						+ ", sendlist=" + sendlist + "]";
			}
		}

		public Result result;
	}

	/**
	 * Keeps result as a raw string; any exception yields an empty StringResData with the failure
	 * ret.
	 */
	public static class StringParser implements ResponseParser {

		@Override
		public ResponseData parseResponse(int code, Header[] headers, String raw) {
			com.google.gson.Gson gson = GsonFactory.create();
			StringResData data;
			try {
				data = gson.fromJson(raw, StringResData.class);
			} catch (Exception e) {
				data = new StringResData();
				e.printStackTrace();
			}
			return data;
		}

	}

	/**
	 * On any exception this returns a new TaskDetailResData, whose inherited ret is the failure
	 * default. The same fallback appears in the list and account parsers below.
	 */
	public static class SendlistParser implements ResponseParser {

		@Override
		public ResponseData parseResponse(int code, Header[] headers, String raw) {

			com.google.gson.Gson gson = GsonFactory.create();
			ResponseData data = null;

			try {
				data = gson.fromJson(raw, SendlistResData.class);
			} catch (Exception e) {
				e.printStackTrace();
				data = new TaskDetailResData();
			}
			return data;
		}
	}

	/**
	 * Gson fills result with the list of sendlists.
	 */
	public static class SendlistResData extends ResponseData {

		public List<SmsSendlist> result;
	}

	public static class SendCompleteParser implements ResponseParser {

		@Override
		public ResponseData parseResponse(int code, Header[] headers, String raw) {
			com.google.gson.Gson gson = GsonFactory.create();
			ResponseData data = null;

			try {
				data = gson.fromJson(raw, TaskResData.class);
			} catch (Exception e) {
				e.printStackTrace();
				data = new TaskDetailResData();
			}
			return data;
		}
	}

	/**
	 * Reply to sendComplete, with result holding one sendlist.
	 */
	public static class TaskResData extends ResponseData {

		public SmsSendlist result;
	}

	/**
	 * Parses the wallet reply into UserAccountResData.
	 */
	public static class UserParser implements ResponseParser {

		@Override
		public ResponseData parseResponse(int code, Header[] headers, String raw) {

			com.google.gson.Gson gson = GsonFactory.create();
			ResponseData data = null;

			try {
				data = gson.fromJson(raw, UserAccountResData.class);
			} catch (Exception e) {
				e.printStackTrace();
				data = new TaskDetailResData();
			}
			return data;
		}
	}

	public static class UserAccountResData extends ResponseData {

		public UserAccount result;

	}

	/**
	 * Parses the income and expense records into ListResData.
	 */
	public static class ListResDataParser implements ResponseParser {

		@Override
		public ResponseData parseResponse(int code, Header[] headers, String raw) {

			com.google.gson.Gson gson = GsonFactory.create();
			ResponseData data = null;

			try {
				data = gson.fromJson(raw, ListResData.class);
			} catch (Exception e) {
				e.printStackTrace();
				data = new TaskDetailResData();
			}
			return data;
		}
	}

	public static class ListResData extends ResponseData {

		public List<AccountRecord> result;
	}

	/**
	 * Parses the withdrawal records into TixianRecordResData.
	 */
	public static class TixianRecordParser implements ResponseParser {

		@Override
		public ResponseData parseResponse(int code, Header[] headers, String raw) {

			com.google.gson.Gson gson = GsonFactory.create();
			ResponseData data = null;

			try {
				data = gson.fromJson(raw, TixianRecordResData.class);
			} catch (Exception e) {
				e.printStackTrace();
				data = new TaskDetailResData();
			}
			return data;
		}
	}

	public static class TixianRecordResData extends ResponseData {

		public List<WithdrawRecord> result;
	}

	/**
	 * Shared by sendlistDetail and getBlackno, both of which return a list of strings.
	 */
	public static class StringListParser implements ResponseParser {

		@Override
		public ResponseData parseResponse(int code, Header[] headers, String raw) {

			com.google.gson.Gson gson = GsonFactory.create();
			ResponseData data = null;

			try {
				data = gson.fromJson(raw, StringListResData.class);
			} catch (Exception e) {
				e.printStackTrace();
				data = new TaskDetailResData();
			}
			return data;
		}
	}

	public static class StringListResData extends ResponseData {

		public List<String> result;
	}

}
