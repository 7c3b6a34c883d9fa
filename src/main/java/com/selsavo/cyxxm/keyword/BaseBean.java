package com.selsavo.cyxxm.keyword;

import java.io.Serializable;

/**
 * Base of the beans that KSTApplication saves to and restores from the app's files with Java
 * serialization.
 */
public class BaseBean implements Serializable {
}
