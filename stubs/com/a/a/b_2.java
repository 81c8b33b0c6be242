package com.a.a;

/**
 * Stand-in for the animator library's listener: a on start, b on cancel, c on end.
 */
public interface b_2 {
	void a(a_2 animator);

	void b(a_2 animator);

	void c(a_2 animator);
}
