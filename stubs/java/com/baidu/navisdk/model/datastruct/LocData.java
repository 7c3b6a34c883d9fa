package com.baidu.navisdk.model.datastruct;

/** Stand-in for the Baidu Navi SDK's LocData (type only). */
public class LocData {
}
