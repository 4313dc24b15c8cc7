/*
 * Stand-in for the Umeng social SDK's SocializeEntity (not served by any registry): the service's
 * record, named by its descriptor, that comes back with each outcome.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
