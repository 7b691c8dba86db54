/*
 * Declares an empty public class with no fields or methods.
 */
package com.milafen.sns.Talk.server;

public class CallClass {

}
