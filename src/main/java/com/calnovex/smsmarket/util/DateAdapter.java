/*
 * Converts Date values to and from JSON strings for Gson, using one formatter per adapter in the
 * device's default time zone.
 */
package com.calnovex.smsmarket.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes text such as "2020-01-31 13:05:00" and reads either epoch milliseconds or that text.
 */
public class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
	private final DateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		String dateFormatAsString = formatter.format(new Date(src.getTime()));
		return new JsonPrimitive(dateFormatAsString);
	}

	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// Objects and arrays are rejected before any parsing.
		if (!(json instanceof JsonPrimitive)) {
			throw new JsonParseException("The date should be a string value");
		}
		try {
			// Numeric text is read first as epoch milliseconds, e.g. "1580000000000"; anything
			// Long.valueOf rejects falls to the text format.
			return new Date(Long.valueOf(json.getAsString()));
		} catch (NumberFormatException e) {
			try {
				// Text that fits neither form, such as "31/01/2020", ends as a JsonParseException.
				return formatter.parse(json.getAsString());
			} catch (Exception pe) {
				throw new JsonParseException(pe);
			}
		} catch (Exception e) {
			throw new JsonParseException(e);
		}
	}
}
