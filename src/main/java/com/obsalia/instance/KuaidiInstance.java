/*
 * Keeps one shared list of KuaidiInfo entries, which setmList rebuilds as an alphabetical index.
 * Each entry is grouped under the first character PinyinUtil.getChar gives for its EName and
 * marked type 1. Each group starts with a header entry of type -1 whose name is the group key.
 * Groups A to Z come out in key order, followed by the "#" group for every other character.
 */
package com.obsalia.instance;

import com.obsalia.entity.KuaidiInfo;
import com.obsalia.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class KuaidiInstance {
	private static KuaidiInstance ourInstance = new KuaidiInstance();

	public static KuaidiInstance getInstance() {
		return ourInstance;
	}

	private List<KuaidiInfo> mList;

	private KuaidiInstance() {
		mList = new ArrayList<KuaidiInfo>();
	}

	public List<KuaidiInfo> getmList() {
		return mList;
	}

	public void setmList(List<KuaidiInfo> mList) {
		initData(mList);
	}

	private void initData(List<KuaidiInfo> list) {
		// 清空原来的数据列表
		mList.clear();

		// 按字母表顺序排列，包括：
		// A B C D E F G H I J K L M N O P Q R S T U V W X Y Z #
		Map<String, ArrayList<KuaidiInfo>> map = new TreeMap<String, ArrayList<KuaidiInfo>>((c1, c2) -> {
			return c1.compareTo(c2);
		});

		for (KuaidiInfo ki : list) {
			char firstChar = PinyinUtil.getChar(ki.getEName());
			ki.setCurrentType(1);
			String key = Character.toString(firstChar);

			// Any char outside uppercase A to Z, lowercase included, goes to "#".
			if (firstChar < 'A' || firstChar > 'Z') {
				key = "#";
			}

			ArrayList<KuaidiInfo> sList;

			if (map.containsKey(key)) {
				sList = map.get(key);
			} else {
				sList = new ArrayList<KuaidiInfo>();

				KuaidiInfo info = new KuaidiInfo();
				info.setFirstLetter(key);
				info.setEName(key);
				info.setCurrentType(-1);
				sList.add(info);
			}

			sList.add(ki);
			map.put(key, sList);
		}

		for (Map.Entry<String, ArrayList<KuaidiInfo>> entry : map.entrySet()) {
			// '#' sorts before 'A' in the TreeMap, so that group is skipped here and appended
			// after the letters.
			if (!entry.getKey().equals("#")) {
				Collections.sort(entry.getValue(), (s1, s2) -> {
					return s1.getEName().compareTo(s2.getEName());
				});
				mList.addAll(entry.getValue());
			}
		}

		if (map.containsKey("#")) {
			Collections.sort(map.get("#"), (s1, s2) -> {
				return s1.getEName().compareTo(s2.getEName());
			});
			mList.addAll(map.get("#"));
		}
	}

}
