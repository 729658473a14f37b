/*
 * Empty Serializable base class; CommonParams extends it.
 */
package com.fentenix.openid.channel.network;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {

}
