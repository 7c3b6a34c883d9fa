package com.baidu.navisdk.model;

/** Stand-in for the Baidu Navi SDK's RoutePlanModel (type only). */
public class RoutePlanModel {
}
