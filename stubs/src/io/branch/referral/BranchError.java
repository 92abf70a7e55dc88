// Stand-in for Branch's BranchError: the error a Branch callback reports (null when there is none).
package io.branch.referral;

public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
