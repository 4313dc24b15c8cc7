package com.brimetec.bigagio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods side of the API stand-in: the home page (banners, category shortcuts, ad rows and the
 * goods), the categories with their notes, the 值得买 list, brands by group, goods lists by page in
 * the four orders, one goods, and the middle page with its reviews. All of it is worked out from
 * the catalogue: "goods", "types", "notes" and "brands" (each note and brand lists its goods' IDs),
 * "deserve" (the 值得买 goods' IDs), "banners", "shortcuts" (type IDs), "adRows", "brandGroups"
 * and "comments" (one review each).
 */
class Goods {

	private final Store store;

	Goods(Store store) {
		this.store = store;
	}

	/** Puts this area's methods into the server's table. */
	void addTo(Map<String, ApiServer.Method> methods) {
		methods.put("commodity.index", this::index);
		methods.put("commodity.get_index_commodity", call -> page(all(), call));
		methods.put("commodity.get_commodity_info", call -> goods(call.field("commodityid")));
		methods.put("commodity.get_commodity_with_comment_info", call -> middle(call.field("commodityid")));
		methods.put("commoditytype.get_list", call -> fields(list("types"), "ID", "Name", "Icon"));
		methods.put("commoditytype.get_note_list", call -> notes(find("types", "ID", call.field("typeid"))));
		methods.put("commoditytype.get_note_relation", call -> noteRelation(call.field("typeid")));
		methods.put("commoditytype.get_type_note_relation_list", this::typeNoteRelations);
		methods.put("commoditytype.get_type_commodity", call -> page(typeGoods(call.field("typeid")), call));
		methods.put("commoditytype.get_note_commodity",
				call -> page(listedBy("notes", "ID", call.field("noteid")), call));
		methods.put("commoditytype.get_deserve_commodity", call -> page(listed(list("deserve")), call));
		methods.put("brand.index", call -> brandIndex());
		methods.put("brand.get_brand_list", call -> brands(find("brandGroups", "ID", call.field("groupid"))));
		methods.put("brand.get_brand_commodity",
				call -> page(listedBy("brands", "BrandID", call.field("brandid")), call));
	}

	private JSONArray list(String key) {
		JSONArray list = store.catalogue.getJSONArray(key);
		return list == null ? new JSONArray() : list;
	}

	/** The catalogue record of the list whose field has the value. */
	private JSONObject find(String key, String field, String value) throws ApiServer.ApiError {
		for (Object record : list(key)) {
			if (((JSONObject) record).getString(field).equals(value)) {
				return (JSONObject) record;
			}
		}
		throw new ApiServer.ApiError(1201, "没有这一项: " + key + " " + value);
	}

	/** The records with only the named fields, as the app's units read them. */
	private static List<JSONObject> fields(List<?> records, String... names) {
		List<JSONObject> units = new ArrayList<>();
		for (Object record : records) {
			JSONObject unit = new JSONObject(true);
			for (String name : names) {
				unit.put(name, ((JSONObject) record).get(name));
			}
			units.add(unit);
		}
		return units;
	}

	/** commodity.get_commodity_info: one goods. */
	private JSONObject goods(String id) throws ApiServer.ApiError {
		return find("goods", "ID", id);
	}

	private List<JSONObject> all() {
		return store.goods.toJavaList(JSONObject.class);
	}

	/** The goods of these IDs. */
	private List<JSONObject> listed(JSONArray ids) throws ApiServer.ApiError {
		List<JSONObject> goods = new ArrayList<>();
		for (Object id : ids) {
			goods.add(goods((String) id));
		}
		return goods;
	}

	/** The goods that a note or a brand lists. */
	private List<JSONObject> listedBy(String key, String field, String value) throws ApiServer.ApiError {
		return listed(find(key, field, value).getJSONArray("Goods"));
	}

	/** A type's goods: those of the type and those its notes list; a note's ID stands for the note. */
	private List<JSONObject> typeGoods(String typeId) throws ApiServer.ApiError {
		for (Object note : list("notes")) {
			if (((JSONObject) note).getString("ID").equals(typeId)) {
				return listed(((JSONObject) note).getJSONArray("Goods"));
			}
		}
		find("types", "ID", typeId);
		List<JSONObject> goods = new ArrayList<>();
		for (Object record : store.goods) {
			if (typeId.equals(((JSONObject) record).getString("TypeID"))) {
				goods.add((JSONObject) record);
			}
		}
		for (Object note : list("notes")) {
			if (typeId.equals(((JSONObject) note).getString("TypeID"))) {
				for (JSONObject one : listed(((JSONObject) note).getJSONArray("Goods"))) {
					if (!goods.contains(one)) {
						goods.add(one);
					}
				}
			}
		}
		return goods;
	}

	/**
	 * One page of the goods in the order the call asks for: byhot "1" best sellers first, byprice
	 * "1" cheapest first, bydiscount "1" lowest discount (biggest saving) first, else newest first.
	 */
	private static JSONObject page(List<JSONObject> goods, ApiServer.Call call) {
		Comparator<JSONObject> order = Comparator.comparing((JSONObject g) -> g.getString("StartTime")).reversed();
		if ("1".equals(call.field("byhot"))) {
			order = Comparator.comparingInt((JSONObject g) -> g.getIntValue("SellCount")).reversed();
		} else if ("1".equals(call.field("byprice"))) {
			order = Comparator.comparingDouble(g -> g.getDoubleValue("Price"));
		} else if ("1".equals(call.field("bydiscount"))) {
			order = Comparator.comparingDouble(g -> g.getDoubleValue("Discount"));
		}
		List<JSONObject> sorted = new ArrayList<>(goods);
		sorted.sort(order);
		return Store.page(sorted, call.number("page", 1), Store.PAGE_SIZE);
	}

	/**
	 * commodity.index: the first page of the home goods, the banners, the shortcuts' types and,
	 * when asked for (haveextend=1) and the catalogue has them, the ad rows.
	 */
	private JSONObject index(ApiServer.Call call) throws ApiServer.ApiError {
		JSONObject first = page(all(), call);
		JSONObject index = new JSONObject(true);
		index.put("Totalpage", first.get("Totalpage"));
		index.put("List", first.get("List"));
		index.put("ActivityList", list("banners"));
		if ("1".equals(call.field("haveextend"))) {
			index.put("ExtendActivityList", store.catalogue.getJSONArray("adRows"));
		}
		List<JSONObject> types = new ArrayList<>();
		for (Object id : list("shortcuts")) {
			types.add(find("types", "ID", (String) id));
		}
		index.put("TypeList", fields(types, "ID", "Name", "Icon"));
		return index;
	}

	/** commoditytype.get_note_list: a type's notes. */
	private List<JSONObject> notes(JSONObject type) {
		List<JSONObject> notes = new ArrayList<>();
		for (Object note : list("notes")) {
			if (((JSONObject) note).getString("TypeID").equals(type.getString("ID"))) {
				notes.add((JSONObject) note);
			}
		}
		return fields(notes, "ID", "Name", "Icon", "Image");
	}

	/** commoditytype.get_note_relation: a type's name with its notes. */
	private JSONObject noteRelation(String typeId) throws ApiServer.ApiError {
		JSONObject type = find("types", "ID", typeId);
		JSONObject relation = new JSONObject(true);
		relation.put("GroupName", type.getString("Name"));
		relation.put("Notes", notes(type));
		return relation;
	}

	/**
	 * commoditytype.get_type_note_relation_list: each type with its notes, after a leading 热门分类
	 * tab that lists the types themselves when havedefaultlist is 1.
	 */
	private List<JSONObject> typeNoteRelations(ApiServer.Call call) {
		List<JSONObject> tabs = new ArrayList<>();
		if ("1".equals(call.field("havedefaultlist"))) {
			tabs.add(tab("0", "热门分类", fields(list("types"), "ID", "Name", "Icon")));
		}
		for (Object type : list("types")) {
			tabs.add(tab(((JSONObject) type).getString("ID"), ((JSONObject) type).getString("Name"),
					fields(notes((JSONObject) type), "ID", "Name", "Icon")));
		}
		return tabs;
	}

	private static JSONObject tab(String id, String name, List<JSONObject> notes) {
		JSONObject tab = new JSONObject(true);
		tab.put("ID", id);
		tab.put("Name", name);
		tab.put("Icon", "");
		tab.put("NoteList", notes);
		return tab;
	}

	/** brand.index: the brand groups, and the brands of the first. */
	private JSONObject brandIndex() throws ApiServer.ApiError {
		JSONObject index = new JSONObject(true);
		index.put("GroupList", list("brandGroups"));
		index.put("FirstBrandList", list("brandGroups").isEmpty() ? new ArrayList<>()
				: brands(list("brandGroups").getJSONObject(0)));
		return index;
	}

	/** brand.get_brand_list: a group's brands, each shown by its goods of the lowest discount. */
	private List<JSONObject> brands(JSONObject group) throws ApiServer.ApiError {
		List<JSONObject> brands = new ArrayList<>();
		for (Object record : list("brands")) {
			JSONObject brand = (JSONObject) record;
			if (brand.getString("GroupID").equals(group.getString("ID"))) {
				List<JSONObject> goods = listed(brand.getJSONArray("Goods"));
				goods.sort(Comparator.comparingDouble(g -> g.getDoubleValue("Discount")));
				JSONObject unit = fields(List.of(brand), "BrandID", "BrandName", "BrandIcon").get(0);
				unit.put("ImageUrl", goods.get(0).getString("ImageUrl"));
				unit.put("Discount", goods.get(0).getFloatValue("Discount"));
				brands.add(unit);
			}
		}
		return brands;
	}

	/**
	 * commodity.get_commodity_with_comment_info: the goods with its reviews: their count, the
	 * praise (4 points or more) count, the mean score, the count of each review group and the
	 * reviews themselves.
	 */
	private JSONObject middle(String id) throws ApiServer.ApiError {
		JSONObject unit = fields(List.of(goods(id)), "Title", "ImageUrl", "Price", "OriginalPrice", "Discount",
				"IsFreePost", "IsPostInsurance").get(0);
		List<JSONObject> comments = new ArrayList<>();
		Map<String, Integer> groups = new LinkedHashMap<>();
		int praise = 0;
		int points = 0;
		for (Object record : list("comments")) {
			JSONObject comment = (JSONObject) record;
			if (comment.getString("GoodsID").equals(id)) {
				comments.add(comment);
				groups.merge(comment.getString("Group"), 1, Integer::sum);
				points += comment.getIntValue("Score");
				praise += comment.getIntValue("Score") >= 4 ? 1 : 0;
			}
		}
		unit.put("Score", comments.isEmpty() ? 0 : Math.round(points * 10f / comments.size()) / 10f);
		unit.put("CommentCount", comments.size());
		unit.put("PraiseCount", praise);
		List<JSONObject> pie = new ArrayList<>();
		groups.forEach((title, count) -> pie.add(new JSONObject(Map.of("Title", title, "Count", count))));
		unit.put("CommentGroups", pie);
		unit.put("Comments", fields(comments, "Usericon", "Username", "Timestr", "Content"));
		return unit;
	}
}
