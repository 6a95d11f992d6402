/*
 * Base for persisted records identified by a numeric id in the "id" column, which is -1 until set.
 * The id drives new-record detection, equality and hashing. The static helpers use the shared
 * database from AppFrame to compute the next id or to check that a row with this id exists.
 * Nullable Integer fields read back as 0 through their getters, and save and genJSON do nothing
 * here so that subclasses can supply them.
 */
package com.calnovex.base.storage;

import java.io.Serializable;

import org.json.JSONObject;

import android.database.DatabaseUtils;

import com.calnovex.base.AppFrame;

public abstract class BaseEntity implements Serializable {

	/**
	 * PERSISTENCE FILED: ID
	 */
	public final static String FILED_ID = "id";
	
	
	/**
	 * PERSISTENCE FILED: IS_DELETE
	 */
	public final static String FILED_IS_DELETE = "is_delete";
	
	
	public BaseEntity(){
		super();
	}

	public BaseEntity(int type){
		super();
	}

	// ///////////////////////////////////// ACCESSOR & MUTATOR /////////
	
	/**
	 * SPECIAL FILED: IS_DEFAULT
	 */
	protected Integer  isDefault;
	
	/**
	 * An unset (null) value reads as 0, so callers never see null; isDelete and listOrder below
	 * follow the same rule.
	 */
	public int getIsDefault() { return isDefault==null?0:isDefault; }
	public void setIsDefault(int value) { this.isDefault = new Integer(value); }
	
	
	/**
	 * PERSISTENCE FILED: IS_DELETE
	 */
	protected Integer isDelete;
	
	public int getIsDelete() { return isDelete==null?0:isDelete; }
	public void setIsDelete(int value) { this.isDelete = new Integer(value); }
	
	
	/**
	 * FILED: isUpdated
	 */
	protected boolean  isUpdated;
	
	public boolean isUpdated() { return isUpdated; }
	public void setUpdated(boolean isUpdated) { this.isUpdated = isUpdated; }
	
	
	/***
	 * SPECIAL FIELD:	This field is for sorting list.
	 */
	protected Integer  listOrder;
	
	public int getListOrder() { return listOrder==null?0:listOrder; }
	public void setListOrder(int value) { this.listOrder = new Integer(value); }
	

	/**
	 * 标识
	 * 是否为新数据: 
	 * 			<true>	id <= 0, new data.
	 * 			<false>	id > 0, existed data.
	 */
	public boolean isNewData() {
		
		// A null id makes the comparison below unbox null and throw, and the catch turns that into
		// false; the default id of -1 gives true.
		boolean isNew = false;
		
		try {
			isNew = (id <= 0) ? true : false;
			
		} catch (Exception e) {
			isNew = false;
		}
		
		return isNew;
	}
	
	

	// //////////////////////////////// 'Special' INTERFACE ///////////////////////
	
	// 获取行ID: 新记录的ID (表中最大ID + 1)
	public static long GetRowID(final String _TABLE_NAME) 
	{ 
		// ifnull makes an empty table yield 1, and with ids 3 and 7 present the result is 8. The
		// table name is concatenated into the SQL exactly as given.
		return DatabaseUtils.longForQuery(AppFrame.getInstance().getDatabase(),
				"select ifnull(max(" + FILED_ID + "), 0) + 1 from " + _TABLE_NAME, null);
	}
	
	
	/**
	 * Doubles each single quote so the value can sit inside a '...' SQL literal, so it's becomes
	 * it''s; null and empty input both give "".
	 */
	public static String safeSQLString(String src) { return (src!=null&&src.length()>0)?src.replace("'", "''"):""; }

	
	/**
	 * 判断是否有相应的记录
	 */
	public boolean isItemExist(final String _TABLE_NAME)
	{
		// Counts rows whose id column equals getId() through a bound argument, so an entity whose
		// id is unset searches for -1.
		return DatabaseUtils.queryNumEntries(AppFrame.getInstance().getDatabase(), _TABLE_NAME,
				FILED_ID + "=?", new String[] { String.valueOf(getId()) }) > 0;
	}
	
	
	public JSONObject genJSON()
	{
		// Returns null here; subclasses that send data build their own payload.
		return null;
	}
	
	
	/**
	 * PERSISTENCE FIELD: ID
	 */
	protected Long id = new Long(-1);
	
	/**
	 * Falls back to -1 if id was nulled, which is the value isNewData treats as new.
	 */
	public long getId() { return id==null?-1:id; }
	public void setId(long id) { this.id = new Long(id);  }
	
	
	@Override
	public boolean equals(Object o) {
		
		boolean  bRet = false;
		
		// Only the id is compared, so two entities of different subclasses with the same id are
		// equal, and two null ids are equal too.
		if ( o instanceof BaseEntity) {
			Long otherId = ((BaseEntity)o).id;
			bRet = (this.id == null) ? (otherId == null) : this.id.equals(otherId);
		}
		
		return  bRet;
	}
	
	
	@Override
	public int hashCode()
	{
		// Hashing the id's string form gives equal ids equal hashes, and a null id hashes as the
		// string "null".
		return String.valueOf(this.id).hashCode();
	}
	
	
	/**
	 * For user debug;
	 * Transfer to String format.
	 */
	@Override
	public String  toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Base [id=");
		sb.append(id);
		sb.append(", isDelete=");
		sb.append(isDelete);
		sb.append(", isDefault=");
		sb.append(isDefault);
		sb.append(", isUpdated=");
		sb.append(isUpdated);
		sb.append(", listOrder=");
		sb.append(listOrder);
		sb.append(", toString()=");
		sb.append(super.toString());
		sb.append("]");
		return sb.toString();
	}
	
	public void save(){		
	}
}
