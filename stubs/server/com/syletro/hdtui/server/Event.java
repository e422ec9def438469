package com.syletro.hdtui.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event held by the stand-in backend ({@link Backend}); toJson gives the app's HomeInfo shape
 * (JSON keys = HomeInfo's field names).
 */
public final class Event {
	static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	public int id, light, closed, followCount, pageViews, ticketType;
	public boolean promoted;
	public String title, city = "", address = "", tags = "", summary = "", sponsor;
	public String maxInstance = "0", minPrice = "0", maxPrice = "0";
	public LocalDateTime start, end, created;
	/** Caller id of the device that released it through light/saveevent; null for seeded events. */
	public String owner;

	List<String> tagList() {
		return Arrays.asList(tags.trim().split("\\s*[,，\\s]\\s*"));
	}

	/** An empty city asks for every city; "北京" and "北京市" name the same city. */
	boolean inCity(String c) {
		return c.isEmpty() || !city.isEmpty() && (c.startsWith(city) || city.startsWith(c));
	}

	boolean overlaps(LocalDateTime from, LocalDateTime to) {
		return start.isBefore(to) && end.isAfter(from);
	}

	JSONObject toJson(boolean followed) throws JSONException {
		String img = Backend.HOST + "/img/event-" + id + ".png", page = Backend.HOST + "/web/event/" + id;
		return new JSONObject().put("Id", id).put("Title", title).put("EditedTitle", title).put("City", city)
				.put("Address", address).put("Tags", tags).put("Summary", summary).put("Sponsor", sponsor)
				.put("StartTime", start.format(MINUTES)).put("EndTime", end.format(MINUTES))
				.put("DayOfWeekCN", WEEK[start.getDayOfWeek().getValue() - 1]).put("createTime", created.format(MINUTES))
				.put("Light", light).put("Closed", closed).put("FollowCount", followCount).put("IsFollow", followed ? 1 : 0)
				.put("PageViews", pageViews).put("TicketType", ticketType).put("MaxInstance", maxInstance)
				.put("MinPrice", minPrice).put("MaxPrice", maxPrice).put("LogoUrl", img).put("SmallLogoUrl", img)
				.put("EditedLogoUrl", img).put("EditedSmallLogoUrl", img).put("Source", page).put("ShareUrl", page);
	}
}
