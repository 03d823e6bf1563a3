/*
 * Extends Contract with a first letter and a join status, and widens the parent's hash code to
 * include the first letter.
 */
package com.obsalia.entity;

public class Contract2 extends Contract {

    private String firstLetter;

    /**
     * 状态：0=加入，1=重新发送
     */
    private String joinStatus;


    /**
     * Starts from Contract's hash and mixes in firstLetter with the usual 31 multiplier, and a
     * null letter adds 0. For example, a parent hash of 5 and the letter "A" (hash 65) give
     * 31*5+65 = 220. joinStatus is not part of the hash.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (firstLetter != null ? firstLetter.hashCode() : 0);
        return result;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }
}
