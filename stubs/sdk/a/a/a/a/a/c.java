// Stand-in for the obfuscated picker library's item callback (a.a.a.a.a.c as the app calls it): a(selected item, its index).
package a.a.a.a.a;

public interface c {
    void a(String selected, int index);
}
