/*
 * Supplies a service id, boxed and so able to be null.
 */
package com.brabetix.pull;

interface ServiceIdProvider {
    Byte getServiceId();
}
