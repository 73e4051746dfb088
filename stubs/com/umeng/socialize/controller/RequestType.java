// Replacement for the Umeng social share SDK: the kind of service asked of the factory.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
