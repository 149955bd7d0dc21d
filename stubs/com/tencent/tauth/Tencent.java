/*
 * Stand-in for the Tencent open SDK's Tencent class (com.tencent.tauth, not served): the app only
 * declares a field of this type.
 */
package com.tencent.tauth;

public class Tencent {
}
