/*
 * Navigation calls that member-center fragments make on their host screen.
 */
package pu.pdf.doc.pay.view.common.center;

public interface MemberCenterNavigator {
    void showPrivilegeDescription();

    void showSubscriptionOrder(String fragmentTag);
}
