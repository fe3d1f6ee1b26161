// Stand-in for javax.inject Provider under another name: see u3.a_2.
package injection;

public interface DelegateProvider extends u3.a_2 {
}
