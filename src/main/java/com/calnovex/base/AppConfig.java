/*
 * Holds one process-wide set of app settings and login state. Base URL, platform and API version
 * are set once when the instance is created. Token, refresh token, client, user id, session user
 * and the step counters are cached in fields, and their setters write them through SettingsStore.
 * The step and user-id getters re-read SettingsStore on every call, while token and client are
 * fetched from it only when the cached field is empty. recordFirstInstall keeps the installed
 * version name in SharedPrefs, and hasVersionChanged compares against it.
 */
package com.calnovex.base;

import android.content.Context;
import android.text.TextUtils;

import com.calnovex.base.storage.UserInfo;
import com.calnovex.base.types.IdentityType;
import com.calnovex.base.util.SettingsStore;
import com.calnovex.smsmarket.util.PackageUtils;
import com.calnovex.smsmarket.util.SharedPrefs;

public class AppConfig
{
	private static AppConfig instance = null;

	private String baseUrl;

	private int apiVersion;

	private String token;

	private String client;

	private String refreshToken;

	private long userId;

	private UserInfo session;

	private String platform;

	private long totalStep;

	private long currentStep;

	public long getCurrentStep()
	{
		currentStep = SettingsStore.getLong("currentStep", 0L);
		return currentStep;
	}

	public String getPlatform()
	{
		return platform;
	}

	public String getBaseUrl()
	{
		return baseUrl;
	}

	private void initDefaults()
	{
		// The JVM system property smsmarket.baseUrl overrides the built-in fallback when it is
		// set.
		baseUrl = System.getProperty("smsmarket.baseUrl", "http://api.example/apimock");
		platform = "android";
		apiVersion = 2;
	}

	public boolean isEnabled()
	{
		return true;
	}

	public static AppConfig getInstance()
	{
		if (null == instance)
		{
			instance = new AppConfig();
			instance.initDefaults();
		}

		return instance;
	}

	private AppConfig()
	{

	}

	/***
	 * get token from cache directly, if empty, get from SettingsStore.
	 * 
	 * @return
	 */
    public String getToken()
	{
		// setToken stores "" for a blank token, so in a logged-out state this goes back to
		// SettingsStore on every call and gets "" again.
		if (null == token || token.length() <= 0)
		{
			token = SettingsStore.getString("token", "");
		}
		return this.token;
	}

	public long getTotalStep()
	{
		totalStep = SettingsStore.getLong("totalStep", 0L);
		return totalStep;
	}

	public void setTotalStep(int totalStep)
	{
		this.totalStep = totalStep;
		SettingsStore.putLong("totalStep", this.totalStep);
	}

	public void setCurrentStep(long currentStep)
	{
		// Values at or below 1 are clamped: 0 or -5 is stored as 1, while 7 is stored unchanged.
		this.currentStep = currentStep <= 1 ? 1L : currentStep;
		SettingsStore.putLong("currentStep", this.currentStep);
	}

	/**
	 * 保存初次安装记录
	 * 
	 * @param ctx
	 */
	public void recordFirstInstall(Context ctx)
	{
		// The key isFirstInstall holds a version name rather than a flag, and hasVersionChanged
		// reads it back.
		SharedPrefs.putString("isFirstInstall", PackageUtils.getVersionName(ctx));
	}

	/**
	 * 获取app版本号
	 * 
	 * @return
	 */
	public String getAppVersion()
	{
		return SettingsStore.getString("appVersion");
	}

	/**
	 * we can not rely on the token, token may be expired.
	 * 
	 * @return
	 */
	public boolean isLoggedIn()
	{
		return getToken() != null && getToken().length() > 0;
	}

	/**
	 * Indicates the version of app has changed, because the xml will persist in
	 * application uninstall, the detection may fail.
	 * 
	 * @return
	 */
	public boolean hasVersionChanged(Context ctx)
	{
		return !PackageUtils.getVersionName(ctx).equals(SharedPrefs.getString("isFirstInstall"));
	}

	public void setSession(UserInfo info)
	{
		this.session = info;
		if (null != session)
		{
			// A null argument only clears the cached session; nothing is saved or removed.
			session.save();
		}
	}

	public void setUserId(long userId)
	{
		SettingsStore.putLong("userId", userId);
		this.userId = userId;
	}

	/**
	 * reads the user id from the settings and keeps it in the field.
	 * 
	 * @return
	 */
	public long getUserId()
	{
		userId = SettingsStore.getLong("userId", 0L);
		return userId;
	}

	/**
	 * according userinfo to set field attributes;
	 * 
	 * @param user
	 * @param token
	 * @param identity
	 */
	public void saveLogin(UserInfo user, String token, IdentityType identity)
	{
		// A null user leaves every field unchanged; otherwise session, refresh token, token and
		// user id are written in that order.
		if (null != user)
		{
			if (identity.getValue() == IdentityType.eIdentityTypeCarOwner.getValue())
			{

			}
			setSession(user);
			this.setRefreshToken(user.getRefreshToken());
			this.setToken(token);
			this.setUserId(user.getId());

		}
	}

	/**
	 * get current session user.
	 * 
	 * @return
	 */
	public UserInfo getSession()
	{
		if (null == session)
		{
			// Rebuilds the session from the stored id; with no stored id (0) or a negative one,
			// null is returned and the next call tries again.
			if (getUserId() > 0)
			{
				session = new UserInfo(getUserId());
			}
		}
		return session;
	}

	public void setRefreshToken(String refreshToken)
	{
		// Null and empty both become "", so SettingsStore never receives null here.
		if (TextUtils.isEmpty(refreshToken))
		{
			this.refreshToken = "";
		}
		else
		{
			this.refreshToken = refreshToken;
		}
		SettingsStore.putString("refreshToken", this.refreshToken);
	}

	public String getClient()
	{
		if (TextUtils.isEmpty(client))
		{
			client = SettingsStore.getString("client", "");
		}
		return client;
	}

	public void setClient(String client)
	{
		if (TextUtils.isEmpty(client))
		{
			this.client = "";
		}
		else
		{
			this.client = client;
		}
		SettingsStore.putString("client", this.client);
	}

	/**
	 * 设置与后台的验证token
	 * 
	 * @param token
	 *            验证token
	 */
	
	public void setToken(String token)
	{
		// Whitespace-only tokens count as blank and are stored as "", whereas setClient keeps a
		// whitespace-only client as given.
		if (token != null && token.trim().length() > 0)
		{
			this.token = token;
		}
		else
		{
			this.token = "";
		}
		SettingsStore.putString("token", this.token);
	}

	/**
	 * 登出.
	 */
	
	public void clearToken()
	{
		// Only the token is blanked; user id, client, refresh token and session stay as they were.
		setToken("");
	}
}
