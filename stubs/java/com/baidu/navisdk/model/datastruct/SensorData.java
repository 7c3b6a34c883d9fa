package com.baidu.navisdk.model.datastruct;

/** Stand-in for the Baidu Navi SDK's SensorData (type only). */
public class SensorData {
}
