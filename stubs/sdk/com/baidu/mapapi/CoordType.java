// Stand-in for the Baidu map SDK's CoordType (com.baidu.mapapi): the coordinate systems; the places of the stand-in are in GCJ02.
package com.baidu.mapapi;

public enum CoordType {
    GCJ02
}
