package com.brimetec.bigagio.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The API stand-in's in-memory data, with the work of each API method. The goods come from the
 * catalogue data file (records with the field names of unit.GoodsUnit1).
 */
public class Store {

	/** An app install, as userinfo.first_call_back reports it (device id decoded). */
	public record Install(String type, String deviceId, String channel) {
	}

	final JSONArray goods;
	private final Set<String> sessions = new HashSet<>();
	private final List<Install> installs = new ArrayList<>();

	Store(Path catalogue) throws IOException {
		goods = JSON.parseArray(Files.readString(catalogue));
	}

	synchronized String openSession() {
		String session = UUID.randomUUID().toString();
		sessions.add(session);
		return session;
	}

	synchronized boolean hasSession(String session) {
		return sessions.contains(session);
	}

	/** userinfo.first_call_back: records the install and answers 1. */
	synchronized int recordInstall(String type, String deviceId, String channel) {
		installs.add(new Install(type, deviceId, channel));
		return 1;
	}

	public synchronized List<Install> installs() {
		return new ArrayList<>(installs);
	}
}
