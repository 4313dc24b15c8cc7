/*
 * Stand-in for the Umeng update SDK's UpdateResponse (not served by any registry): what an update
 * check found, the newest version on offer and whether it is another than the app's own.
 */
package com.umeng.update;

public class UpdateResponse {

    public String version;
    public boolean hasUpdate;
}
