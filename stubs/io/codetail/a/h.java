package io.codetail.a;

/**
 * Stand-in for the circular-reveal library's listener: a on end, b on start, c on cancel, d on
 * repeat.
 */
public interface h {
	void a();

	void b();

	void c();

	void d();
}
