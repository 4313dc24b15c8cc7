/*
 * Stand-in for the Umeng update SDK's UpdateResponse (not served by any registry): the details of
 * a new version. The update stand-in never finds one, so it hands over none.
 */
package com.umeng.update;

public class UpdateResponse {
}
