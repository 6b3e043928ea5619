/*
 * Marker interface with no methods, used to tag several command classes as one group.
 */
package com.lormetix.edulearnaid.command;

public interface IDeviceReqCmd {
}
