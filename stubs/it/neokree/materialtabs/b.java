/*
 * Stand-in for material tabs' tab listener: a selected, b reselected, c unselected.
 */
package it.neokree.materialtabs;

public interface b {
    void a(a_2 tab);

    void b(a_2 tab);

    void c(a_2 tab);
}
