package com.selsavo.cyxxm.api;

/** The HTTP envelope returned by ApiClient.parseResponse; the same class as ApiResponse. */
public class ApiResponse2 extends ApiResponse {}
