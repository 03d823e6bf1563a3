/*
 * Turns a contact list into one flat list for an indexed view, with a header entry before each
 * first-letter group. Contacts get type 1 and headers type -1. Groups run A to Z, each sorted by
 * name, and a "#" group for all other first characters comes last.
 */
package com.obsalia.instance;

import com.obsalia.entity.Contract2;
import com.obsalia.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContactInstance {
    private static ContactInstance ourInstance = new ContactInstance();
    /**
     * setmList refills this same list object, so a reference returned earlier by getmList sees the
     * new contents.
     */
    private List<Contract2> mList = new ArrayList<>();

    private ContactInstance() {
    }

    public static ContactInstance getInstance() {
        return ourInstance;
    }

    public List<Contract2> getmList() {

        return mList;
    }

    public void setmList(List<Contract2> mList) {
        initData(mList);
    }

    private void initData(List<Contract2> list) {
        mList.clear();
        // The TreeMap keeps the group keys in string order, which sets the order of the groups.
        Map<String, ArrayList<Contract2>> map = new TreeMap<>((lhs, rhs) -> {
            return lhs.compareTo(rhs);
        });
        for (Contract2 info : list) {
            char letter = PinyinUtil.getChar(info.getName());

            // Changes the caller's objects; only the generated headers carry -1.
            info.setCurrentType(1);

            String letterStr = Character.toString(letter);
            // Any character outside uppercase A–Z, lowercase letters included, is filed under "#".
            if (letter < 'A' || letter > 'Z') {
                letterStr = "#";
            }
            ArrayList<Contract2> infos;
            if (map.containsKey(letterStr)) {
                infos = map.get(letterStr);
            } else {
                infos = new ArrayList<>();

                // group header entry for this letter
                Contract2 header = new Contract2();
                header.setFirstLetter(letterStr);
                header.setName(letterStr);
                header.setCurrentType(-1);
                infos.add(header);
            }
            infos.add(info);
            map.put(letterStr, infos);
        }
        for (Map.Entry<String, ArrayList<Contract2>> entry : map.entrySet()) {
            // "#" is code 35 and sorts before "A" (65) in the map, so it is skipped here and added
            // after the letters.
            if (!entry.getKey().equals("#")) {

                // The header stays first; only the contacts after it are sorted by name.
                Collections.sort(entry.getValue().subList(1, entry.getValue().size()), (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));
                mList.addAll(entry.getValue());
            }
        }
        if (map.containsKey("#")) {
            Collections.sort(map.get("#").subList(1, map.get("#").size()), (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));
            mList.addAll(map.get("#"));
        }

    }


}
