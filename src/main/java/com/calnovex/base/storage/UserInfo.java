/*
 * User profile built on the DAO user entity, adding a password, a verification code, SMS counters,
 * car-owner file paths and an avatar URL. It can be filled from the DAO by user id or copied from
 * another UserInfo. It builds three JSON request bodies: registration and login (genJSON),
 * car-owner authentication (genCarOwnerJSON) and profile changes (genModifyJSON). The registration
 * and car-owner bodies carry an MD5 hash of the password plus the platform and client id from
 * AppConfig. Avatar reads and writes go to the avatarUrl field, and save writes the object back
 * through the user DAO with insert-or-replace.
 */
package com.calnovex.base.storage;

import android.text.TextUtils;

import com.calnovex.base.AppConfig;
import com.calnovex.base.AppFrame;
import com.calnovex.base.dao.DbMaster;
import com.calnovex.base.dao.IdValue;
import com.calnovex.base.dao.UserEntity;
import com.calnovex.base.types.AuthStatus;
import com.calnovex.base.util.Md5;

import org.json.JSONObject;

public class UserInfo extends com.calnovex.base.dao.UserEntity {
	
	private Integer  isCollected;
	
	private String  password;

	private String  refreshToken;	
	
	private String  uiVerCode;
	public Integer  smsMonthSend;	// 短信本月已发
	public Integer  smsTotalSend;	// 短信累计发送
	public Integer  smsSendRanking;	// 发送排行
	public Integer  smsNumPkg;		// 短信包
	private int infoProgress = 0;
	
	private String  carFilePath;
	private String diverFilePath;
	private String carRegisterTime;
	private String  driverStartTime;
	public String avatarUrl;

	/**************************************************************************
	 * Constructor methods.
	 **************************************************************************/	
	public UserInfo() {
		super();
		
	}
	
	
	public UserInfo(long userId) {
		this();
		
		// Each construction opens a new DAO session on the readable database; when no user has
		// this id, the object keeps its defaults.
		DbMaster master = new DbMaster(AppFrame.getInstance().getDaoHelper().getReadableDatabase());
		UserEntity entity = master.newDbSession().getUserDao().load(userId);
		
		if (entity != null) {
		
			setId(entity.getId());
			setGender(entity.getGender());
			setNickName(entity.getNickName());
			setMobile(entity.getMobile());
			setBirthday(entity.getBirthday());
			setEmail(entity.getEmail());
			// Goes through the overridden setAvatar, so the loaded avatar ends up in avatarUrl.
			setAvatar(entity.getAvatar());
		
		}

	}

	
	public UserInfo(final UserInfo other) {
		this();
		fullCopyFrom(other);
	}

	
	/**************************************************************************
	 * ACCESSOR & MUTATOR method.
	 **************************************************************************/
	
	/**
	 * Copy most properties from other UserInfo.
	 */
	private void copyFrom(UserInfo other) {
		
		// Copies id, gender, nickname, mobile, birthday, password and avatar. Email, the SMS
		// counters, the car paths and the tokens keep their current values.
		setId(other.getId());
		setGender(other.getGender());
		setNickName(other.getNickName());
		setMobile(other.getMobile());
		setBirthday(other.getBirthday());
		password = other.getPassword();

		setAvatar(other.getAvatar());
	}
	
	
	/**
	 * For local only.
	 */
	private void fullCopyFrom(UserInfo other) {
		
		copyFrom(other);
	}
	
	/**
	 * 将用户认证状态码转换为枚举型变量
	 */
	private AuthStatus getAuthStatus(Integer code){
		
		AuthStatus  status;
		
		try {
			// Maps 1 to submitted, 2 to authenticated, and 0 or any other code to not submitted. A
			// null code throws while unboxing and also ends as not submitted.
			switch (code) {
			case 1:
				status = AuthStatus.eStatusSubmit;
				break;
				
			case 2:
				status = AuthStatus.eStatusAuthed;
				break;
				
			case 0:
			default:
				status = AuthStatus.eStatusUnSubmit;
				break;
			}
			
		} catch (Exception ex) {
			status = AuthStatus.eStatusUnSubmit;
		}
		
		return status;
	}

	/**
	 * 获取用户扩展信息
	 */
	private IdValue getDbUserExt() {
		
		DbMaster dbMaster = new DbMaster(AppFrame.getInstance().getDaoHelper().getReadableDatabase());
		return dbMaster.newDbSession().getIdValueDao().load(getId());
	}

	
	// Currently nothing to reset.
	private void reset()
	{
	}

	
	/**
	 * Copy specific properties from other user, mainly for JSON result use;
	 */
	public void  copyJsonFileds(UserInfo other){
		
		if (other == null){
			// A null argument throws here, before any field is copied.
			throw  new NullPointerException();	
		}
		
		copyFrom(other);
		
	 	//Reset the no need properties together!!
		reset();
	}
	
	
	/**
	 * 车主认证
	 * 
	 * "mycarModel": 车型
 	 * "mycarColor": 车辆颜色
 	 * "carLicenceFilePath": 车牌文件
 	 * "diverFilePath": 行驶证文件
	 * "nickName": 用户昵称
	 */
	public JSONObject genCarOwnerJSON() 
	{
		final JSONObject  jsonData = new JSONObject();
		
		try {

			// Each optional field is put only when it is non-empty, so missing values are left out
			// of the body rather than sent as empty strings.
			if ( ! TextUtils.isEmpty(getMycarModel())){ 	jsonData.put("mycarModel", getMycarModel()); }
			if ( ! TextUtils.isEmpty(getMycarColor())){ 	jsonData.put("mycarColor", getMycarColor()); }

			if ( ! TextUtils.isEmpty(carFilePath)){ 	jsonData.put("carLicenceFilePath", carFilePath); }
			if ( ! TextUtils.isEmpty(diverFilePath)){ 	jsonData.put("diverFilePath", diverFilePath); }
			if (! TextUtils.isEmpty(this.getNickName())){ jsonData.put("nickName", this.getNickName()); }

			if (! TextUtils.isEmpty(this.getMobile())){ jsonData.put("phoneNum",		getMobile()); }
			// The password is sent only as an MD5 hash; a null or empty password leaves the key
			// out.
			if (password!=null&&password.length()>0){ jsonData.put("password", Md5.hash(password)); }
			
			jsonData.put("deviceType", AppConfig.getInstance().getPlatform());
			jsonData.put("deviceId", AppConfig.getInstance().getClient());
			
			// An empty verification code is still sent; only null leaves checkToken out.
			if (uiVerCode!=null)
				jsonData.put("checkToken", uiVerCode);
								
		} catch (Exception ex) {
			// A failure is printed, and whatever was put before it is still returned as the body.
			ex.printStackTrace();
		}
		

		return jsonData;
	}
	
	

	/**
	 * 常用地址JSON（当前为空）
	 */
	public JSONObject genCommonAddrsJSON() {
		
		return new JSONObject();
	}
	
	/**
	 * 用户登录JSON，注册用户帐号
	 */
	public JSONObject genJSON() {
		
	 	JSONObject  data = new JSONObject();
	 	
		try {
	 		// gender is always present and isDriver is fixed at "2"; the other fields follow the
	 		// same omit-when-empty rule as the car-owner body.
	 		data.put("gender",      getGender());							
			data.put("isDriver", "2");
			
			if ( ! TextUtils.isEmpty(getNickName())) {	data.put("nickName",	getNickName()); }
	 		if ( ! TextUtils.isEmpty(getMobile())) {	data.put("phoneNum",	getMobile()); }
			
	 		if (password!=null&&password.length()>0) {
	 			data.put("password", Md5.hash(password));
	 		}
	 		
			if ( ! TextUtils.isEmpty(getBirthday())) {
				
				data.put("birthday", getBirthday());
			}
			
			data.put("deviceType", AppConfig.getInstance().getPlatform());
			data.put("deviceId", AppConfig.getInstance().getClient());
			
			if (uiVerCode!=null)
				data.put("checkToken", uiVerCode);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return data;
	}
	
	
	/**
	 * genModifyJSON
	 */
	public JSONObject genModifyJSON() {
		
	 	JSONObject  data = new JSONObject();
		try {
			data.put("gender", getGender());
			data.put("bussiness", getBusiness());
			 	
			// Unlike the other two bodies, every text field here is always present, with an empty
			// string in place of null or empty, so each change request carries the full set of
			// fields.
			if (TextUtils.isEmpty(this.getNickName())) {
				data.put("nickName", "");
			}
			else {
				data.put("nickName", this.getNickName());
			}
			
			if (TextUtils.isEmpty(this.getBirthday())) {
				data.put("birthday", "");
			}
			else {
				data.put("birthday", getBirthday());
			}
			
			if (TextUtils.isEmpty(this.getEmail())) {
				data.put("email", "");
			}
			else {
				data.put("email", getEmail());
			}
				
			if (TextUtils.isEmpty(this.getHobby())) {
				data.put("hobbies", "");
			}
			else {
				data.put("hobbies", getHobby());
			}
			
			if (TextUtils.isEmpty(this.getCompanyAddress())) {
				data.put("companyAddress", "");
			}
			else {
				data.put("companyAddress", getCompanyAddress());
			}		
			
			if (TextUtils.isEmpty(this.getHomeAddress())) {
				data.put("homeAddress", "");
			}
			else {
				data.put("homeAddress", getHomeAddress());
			}						
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return data;
	}
	
	@Override
	public String getAvatar() {
		// Avatar reads come from this class's avatarUrl field rather than from UserEntity's
		// getter.
		return getAvatarUrl();
	}
	
	
	public String getAvatarUrl() {
		return avatarUrl;
	}


	/**
	 * 取手机验证状态
	 */
	public AuthStatus getMobileAuthStatus() {
		
		return getAuthStatus(getMobileAuthentication());
	}
	

	public String getPassword(){
		return this.password;
	}
	
	
	public String getRefreshToken(){
		return this.refreshToken;
	}
	
	public Integer  getSmsMonthSend() { return smsMonthSend; }
	public Integer  getSmsNumPkg() { return smsNumPkg; }
	public Integer  getSmsSendRanking() { return smsSendRanking; }
	public Integer  getSmsTotalSend() { return smsTotalSend; }
	
	/**
	 * No separate thumbnail is kept, so this returns the same URL as getAvatar.
	 */
	public String getThumbAvatarURL() {
		
		return getAvatar();
	}
	
	public String getUiVerCode() { return uiVerCode; }
	
	
	/**
	 * 取性别
	 * @return  true: male
	 */
	public boolean isMale() {
		
		boolean  isMale;
				
		try {
			// Only gender 2 counts as female; 1, any other value, or a failure while reading
			// gender all count as male.
			isMale = (getGender() == 2) ? false : true;
			
		} catch (Exception ex) {
			isMale = true;
		}
		
		return isMale;
	}
	
	
	/**
	 * save to db
	 **/
	public void save(){
		DbMaster dbMaster = new DbMaster(AppFrame.getInstance().getDaoHelper().getWritableDatabase());
		// insertOrReplace overwrites any stored row with the same key, so each stored field takes
		// this object's current value, even one that was never set here.
		dbMaster.newDbSession().getUserDao().insertOrReplace(this);
	}
	
	
	@Override
	public void setAvatar(String value) {
		setAvatarUrl(value);
	}
	
	
	/**
	 * setAvatarURL
	 */
	public void setAvatarUrl(String avatarURL){		
		avatarUrl = avatarURL;
	}
	
	
	/**
	 * 设置用户性别
	 * @param  isMale
	 */
	public void  setIsMale(boolean isMale){
		// Uses the same coding that isMale reads: 1 is male and 2 is female.
		if (isMale)
			setGender(1);
		else
			setGender(2);
	}
	
	public void  setPassword(String passWordText){
		this.password = passWordText;
	}
	
	public void  setSmsMonthSend(Integer value) { smsMonthSend = value; }
	public void  setSmsNumPkg(Integer value) { smsNumPkg = value;  }
	public void  setSmsSendRanking(Integer value) { smsSendRanking = value; }
	public void  setSmsTotalSend(Integer value) {smsTotalSend = value; }
	
	public void  setUiVerCode(String value) { uiVerCode = value; }
	
	/**
	 * For DEBUG
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("User [carFilePath=");
		builder.append(carFilePath);
		builder.append(", carRegisterTime=");
		builder.append(carRegisterTime);
		builder.append(", diverFilePath=");
		builder.append(diverFilePath);
		builder.append(", driverStartTime=");
		builder.append(driverStartTime);
		builder.append(", infoProgress=");
		builder.append(infoProgress);
		builder.append(", isCollected=");
		builder.append(isCollected);
		builder.append(", password=");
		builder.append(password);
		builder.append(", refreshToken=");
		builder.append(refreshToken);
		builder.append(", uiVerCode=");
		builder.append(uiVerCode);
		builder.append(", smsMonthSend=");
		builder.append(smsMonthSend);
		builder.append(", smsTotalSend=");
		builder.append(smsTotalSend);
		builder.append(", smsSendRanking=");
		builder.append(smsSendRanking);
		builder.append(", smsNumPkg=");
		builder.append(smsNumPkg);
		builder.append(", avatarUrl=");
		builder.append(avatarUrl);
		builder.append("]");
		return builder.toString();
	}
	
}
