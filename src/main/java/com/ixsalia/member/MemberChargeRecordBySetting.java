/*
 * Reuses the member charge record screen under another class name, with identical behaviour.
 */
package com.ixsalia.member;

public class MemberChargeRecordBySetting extends MemberChargeRecord{
}
