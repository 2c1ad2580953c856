/*
 * Maps numeric user status codes to named states; fromCode scans every constant and returns null
 * for any code not listed, such as 2.
 */
package com.sydalia.agent.core.data.parse.model;

public enum UserStatus {
	CREATING(0), UNDERWRITING(3), UNDERWRITING_FAIL(4), NORMAL(5), DISABLED(1);
	public int code;
	
	UserStatus(int code) {
		this.code = code;
	}
	
	public static UserStatus fromCode(int code) {
		for (UserStatus userStatus : UserStatus.values()) {
			if (userStatus.code == code) {
				return userStatus;
			}
		}
		return null;
	}
}
