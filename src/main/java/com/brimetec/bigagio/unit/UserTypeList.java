/*
 * Wraps a list of UserType entries for serialization; the setter keeps the given list reference
 * itself rather than a copy.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

public class UserTypeList implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<UserType> getList() {
        return list;
    }

    public void setList(List<UserType> list) {
        this.list = list;
    }

    List<UserType> list;
}
