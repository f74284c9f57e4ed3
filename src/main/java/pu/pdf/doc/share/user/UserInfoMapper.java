/*
 * Copies the profile text fields of a parsed server response onto a new UserInfoItem, for
 * UserInfoManager to store; a null response gives null.
 */
package pu.pdf.doc.share.user;

import pu.pdf.doc.share.database.items.userItems.UserInfoItem;

public class UserInfoMapper {
    /**
     * Response fields expired, fontList, loginMode, now, isPlus and uZone are not copied, and the
     * item's language and regip are never set here. Getter and setter names differ only in case
     * for nick name and phone number.
     */
    public static UserInfoItem toUserInfoItem(UserInfoResponse userInfoResponse){
        if (userInfoResponse == null) return null;

        UserInfoItem userItem = new UserInfoItem();
        userItem.setAccount(userInfoResponse.getAccount());
        userItem.setAddress(userInfoResponse.getAddress());
        userItem.setCity(userInfoResponse.getCity());
        userItem.setCompanyid(userInfoResponse.getCompanyid());
        userItem.setCountry(userInfoResponse.getCountry());
        userItem.setDepartmentid(userInfoResponse.getDepartmentid());
        userItem.setEmail(userInfoResponse.getEmail());
        userItem.setFirstname(userInfoResponse.getFirstname());
        userItem.setLastname(userInfoResponse.getLastname());
        userItem.setNickName(userInfoResponse.getNickname());
        userItem.setPhonenumber(userInfoResponse.getPhoneNumber());
        userItem.setPic(userInfoResponse.getPic());
        userItem.setPostal(userInfoResponse.getPostal());
        userItem.setProvince(userInfoResponse.getProvince());
        userItem.setRegregion(userInfoResponse.getRegregion());
        userItem.setRegtime(userInfoResponse.getRegtime());
        userItem.setResult(userInfoResponse.getResult());
        userItem.setSex(userInfoResponse.getSex());
        userItem.setStatus(userInfoResponse.getStatus());
        userItem.setUserid(userInfoResponse.getUserid());

        return userItem;
    }
}
