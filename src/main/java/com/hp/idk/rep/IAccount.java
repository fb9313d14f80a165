package com.hp.idk.rep;

/**
 * An account record.
 */
public interface IAccount {
}
