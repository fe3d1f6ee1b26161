// Stand-in for kotlin NoWhenBranchMatchedException: no branch of a `when` matched.
package errors;

public class UnmatchedCaseException extends RuntimeException {
}
