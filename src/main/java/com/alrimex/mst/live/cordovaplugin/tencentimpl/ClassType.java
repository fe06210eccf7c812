/*
 * Class sizes that PeopleType.getClassType maps most roles into.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl;

public enum ClassType {

    oto,
    small,
    large

}
