package com.hp.ifc.net.mq;

import java.io.Serializable;

/**
 * A message between the servers of a cluster; it travels serialized.
 */
public interface IAppMessage extends Serializable {
}
