package com.selsavo.cyxxm.api;

public class RegionItem {
    public String name;
    public String code;
    public int id;
}
