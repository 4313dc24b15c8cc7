/*
 * Pairs a TypeID with a TypeName, both strings with plain accessors, as one serializable entry;
 * UserTypeList holds a list of them.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

public class UserType implements Serializable {

    private static final long serialVersionUID = 1L;

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    String TypeID;
    String TypeName;
}
