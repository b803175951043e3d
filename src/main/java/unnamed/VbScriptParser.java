/*
 * Parses a VBScript token stream with LR tables and turns each grammar reduction into calls on the
 * converter's writers. The constructor does the whole job. It resets the parser state, stores the
 * code generator as engine, prepares the handlers, builds a VbScriptLexer over the tokens, runs
 * parse, and then closes the statement writer's blocks. parse keeps a state stack and a parallel
 * stack of Setting values: a shift pushes a clone of the lexer's tokenValue, and a reduction pops
 * the rule's length from both stacks, follows the goto table and calls reduce. reduce runs
 * keepValues, countArguments, evaluate and enterBlocks in that order before its own rule switch,
 * so flags and counts set by an earlier helper are in place when a later one reads the same stack
 * slots.
 */
package unnamed;

import java.util.Vector;

/**
*	Table-driven parser for VBScript source. The reductions of the grammar
*	rules drive the handlers of the converter.
*/
public class VbScriptParser extends ConverterContext {

/** Lookahead-dependent default actions: pairs of (token, rule), each state's list starting with (-1, state) */
public static final int[] lookaheadPairs = new int[] {
-1,1,0,-1,-2,0,0
};

/** Action table */
public static final int[] actionTargets = new int[] {
	132, 159, 96, 172, 227, 425, 211, 123, 227, 207, 171, 173, 75, 252, 133, 177, 212,
	227, 263, 208, 405, 380, 168, 371, 228, 140, 102, 139, 228, 370, 369, 75, 300, 250, 251, 231, 188, 228, 174,
	432, 340, 431, 166, 213, 330, 227, 209, 134, 324, 434, 320, 433, 129, 227, 227, 328, 176, 7, 175, 191, 236,
	7, 7, 214, 7, 228, 210, 424, 322, 323, 279, 7, 289, 228, 228, 423, 227, 244, 199, 197, 342, 6, 192, 66, 215,
	182, 216, 258, 11, 179, 373, 311, 224, 261, 258, 120, 67, 220, 222, 232, 261, 237, 273, 256, 125, 125, 137,
	274, 408, 125, 125, 226, 125, 258, 241, 262, 379, 258, 299, 261, 164, 273, 203, 261, 354, 168, 274, 258,
	140, 264, 139, 411, 268, 261, 269, 260, 464, 130, 453, 137, 129, 163, 229, 230, 267, 258, 194, 190, 408,
	416, 273, 261, 277, 313, 279, 274, 162, 445, 280, 130, 189, 126, 273, 271, 258, 272, 421, 274, 444, 264,
	261, 277, 463, 279, 419, 137, 303, 273, 271, 378, 272, 415, 274, 291, 292, 262, 293, 294, 295, 36, 92, 80,
	103, 106, 414, 96, 95, 41, 334, 45, 46, 113, 279, 264, 31, 94, 462, 459, 333, 137, 137, 313, 277, 84, 279,
	62, 35, 130, 332, 82, 81, 74, 104, 258, 341, 109, 42, 277, 114, 279, 402, 7, 315, 85, 458, 75, 130, 137,
	358, 351, 360, 267, 247, 97, 348, 98, 246, 245, 116, 102, 9, 243, 93, 57, 306, 289, 242, 119, 101, 375, 130,
	362, 364, 376, 366, 367, 368, 138, 381, 321, 319, 112, 194, 325, 303, 297, 327, 374, 267, 329, 100, 130,
	457, 120, 443, 137, 359, 137, 75, 144, 146, 147, 151, 150, 149, 145, 7, 156, 264, 344, 346, 111, 102, 264,
	148, 410, 110, 264, 99, 407, 186, 187, 417, 115, 264, 193, 422, 195, 267, 382, 383, 384, 385, 386, 387, 388,
	389, 390, 391, 392, 393, 394, 395, 396, 397, 398, 399, 400, 401, 289, 430, 8, 290, 136, 135, 8, 8, 441, 8,
	73, 137, 427, 428, 429, 239, 8, 238, 72, 289, 356, 357, 7, 440, 267, 71, 137, 439, 435, 436, 137, 138, 70,
	438, 437, 442, 137, 137, 267, 68, 267, 91, 267, 267, 267, 61, 377, 60, 289, 137, 267, 59, 75, 144, 146, 147,
	151, 150, 149, 145, 289, 156, 58, 290, 264, 108, 102, 90, 148, 56, 447, 55, 107, 264, 89, 289, 54, 53, 290,
	317, 47, 454, 345, 455, 88, 456, 87, 7, 86, 76, 52, 51, 50, 49, 450, 451, 452, 48, 65, 64, 63, 105, 193,
	267, 267, 267, 326, 339, 83, 44, 43, 40, 79, 78, 77, 465, 39, 38, 37, 69, 155, 154, 143, 142, 158, 141, 267,
	267, 267, 32, 30, 29, 28, 27, 26, 25, 24, 23, 22, 21, 460, 461, 36, 92, 80, 103, 106, 20, 96, 95, 41, 19,
	45, 46, 113, 7, 18, 31, 94, 17, 16, 15, 14, 347, 13, 12, 84, 10, 62, 35, 5, 1, 82, 81, 74, 104, 8, 0, 109,
	42, 0, 114, 0, 0, 0, 0, 85, 0, 75, 0, 0, 0, 0, 0, 0, 0, 97, 0, 98, 0, 0, 116, 102, 0, 0, 93, 57, 36, 92, 80,
	103, 106, 158, 96, 95, 41, 0, 45, 46, 113, 7, 0, 31, 94, 0, 0, 0, 0, 343, 0, 0, 84, 0, 62, 35, 0, 0, 82, 81,
	74, 104, 8, 158, 109, 42, 0, 114, 0, 0, 0, 158, 85, 0, 75, 0, 0, 0, 0, 0, 158, 0, 97, 0, 98, 0, 0, 116, 102,
	0, 0, 93, 57, 36, 92, 80, 103, 106, 0, 96, 95, 41, 0, 45, 46, 113, 7, 0, 31, 94, 0, 0, 0, 0, 0, 0, 0, 84, 0,
	62, 35, 0, 0, 82, 81, 74, 104, 8, 0, 109, 42, 0, 114, 0, 0, 0, 318, 85, 0, 75, 0, 0, 0, 0, 0, 0, 0, 97, 0,
	98, 0, 0, 116, 102, 0, 0, 93, 57, 36, 92, 80, 103, 106, 0, 96, 95, 41, 0, 45, 46, 113, 7, 0, 31, 94, 0, 0,
	0, 0, 0, 0, 0, 84, 0, 62, 35, 0, 0, 82, 81, 74, 104, 8, 0, 109, 42, 0, 114, 0, 0, 0, 0, 85, 0, 75, 0, 0, 0,
	0, 0, 0, 0, 97, 0, 98, 0, 0, 116, 102, 0, 0, 355, 57, 0, 0, 0, 36, 92, 80, 103, 106, 0, 96, 95, 41, 0, 45,
	46, 113, 7, 0, 31, 94, 0, 0, 0, 0, 0, 0, 0, 84, 0, 62, 35, 0, 0, 82, 81, 74, 104, 8, 0, 109, 42, 0, 114, 0,
	0, 0, 0, 85, 0, 75, 0, 0, 0, 0, 0, 0, 0, 97, 0, 98, 0, 0, 116, 102, 0, 0, 201, 57, 36, 92, 80, 103, 106, 0,
	96, 95, 41, 0, 45, 46, 113, 0, 0, 31, 94, 0, 0, 0, 0, 0, 0, 0, 84, 0, 62, 35, 0, 0, 82, 81, 74, 104, 8, 0,
	109, 42, 0, 114, 0, 0, 0, 0, 85, 0, 75, 168, 449, 0, 140, 137, 139, 0, 97, 0, 98, 0, 0, 116, 102, 0, 0, 198,
	57, 36, 92, 80, 103, 106, 0, 96, 95, 41, 0, 45, 46, 113, 0, 302, 31, 94, 140, 137, 139, 130, 0, 0, 0, 84, 0,
	62, 35, 0, 0, 82, 81, 74, 104, 8, 304, 109, 42, 0, 114, 0, 0, 0, 0, 85, 0, 75, 168, 448, 0, 140, 137, 139,
	0, 97, 0, 98, 0, 0, 116, 102, 0, 0, 184, 57, 36, 92, 80, 103, 106, 0, 96, 95, 41, 0, 45, 46, 113, 0, 128,
	31, 94, 140, 137, 139, 130, 0, 0, 0, 84, 0, 62, 35, 0, 0, 82, 81, 74, 104, 8, 131, 109, 42, 0, 114, 0, 0, 0,
	0, 85, 0, 75, 168, 446, 0, 140, 137, 139, 0, 97, 0, 98, 0, 0, 116, 102, 0, 0, 181, 57, 0, 0, 0, 36, 92, 80,
	103, 106, 0, 96, 95, 41, 0, 45, 46, 113, 0, 0, 31, 94, 168, 426, 0, 140, 137, 139, 0, 84, 0, 62, 35, 0, 0,
	82, 81, 74, 104, 8, 0, 109, 42, 0, 114, 0, 0, 0, 0, 85, 0, 75, 0, 168, 420, 0, 140, 137, 139, 97, 0, 98, 0,
	0, 116, 102, 0, 0, 93, 57, 0, 0, 136, 135, 0, 0, 0, 0, 0, 0, 0, 0, 168, 413, 0, 140, 137, 139, 0, 0, 0, 0,
	0, 0, 0, 0, 0, 0, 0, 138, 0, 0, 0, 0, 136, 135, 0, 0, 0, 0, 0, 168, 409, 0, 140, 137, 139, 0, 0, 0, 75, 144,
	146, 147, 151, 150, 149, 145, 0, 156, 0, 138, 0, 0, 102, 0, 148, 136, 135, 0, 168, 404, 0, 140, 137, 139, 0,
	0, 0, 0, 0, 0, 75, 144, 146, 147, 151, 150, 149, 145, 0, 156, 0, 0, 138, 0, 102, 0, 148, 136, 135, 168, 365,
	0, 140, 137, 139, 0, 0, 0, 0, 0, 0, 0, 0, 75, 144, 146, 147, 151, 150, 149, 145, 0, 156, 0, 138, 0, 0, 102,
	0, 148, 136, 135, 0, 168, 363, 0, 140, 137, 139, 0, 0, 0, 0, 0, 0, 75, 144, 146, 147, 151, 150, 149, 145, 0,
	156, 0, 0, 138, 0, 102, 0, 148, 0, 0, 0, 0, 0, 0, 136, 135, 0, 168, 361, 0, 140, 137, 139, 0, 75, 144, 146,
	147, 151, 150, 149, 145, 0, 156, 0, 0, 0, 0, 102, 0, 148, 138, 0, 0, 0, 136, 135, 0, 168, 331, 0, 140, 137,
	139, 0, 0, 0, 0, 0, 0, 0, 0, 75, 144, 146, 147, 151, 150, 149, 145, 0, 156, 138, 0, 136, 135, 102, 0, 148,
	0, 0, 0, 168, 265, 0, 140, 137, 139, 0, 0, 0, 0, 0, 75, 144, 146, 147, 151, 150, 149, 145, 138, 156, 136,
	135, 0, 0, 102, 0, 148, 0, 0, 0, 168, 0, 0, 140, 137, 139, 0, 0, 0, 75, 144, 146, 147, 151, 150, 149, 145,
	138, 156, 136, 135, 0, 0, 102, 0, 148, 0, 0, 0, 168, 0, 0, 140, 137, 139, 0, 0, 0, 75, 144, 146, 147, 151,
	150, 149, 145, 138, 266, 0, 0, 136, 135, 102, 0, 148, 0, 0, 0, 168, 0, 0, 140, 270, 139, 0, 0, 0, 75, 144,
	146, 147, 151, 150, 149, 145, 168, 156, 138, 140, 137, 139, 102, 0, 148, 136, 135, 0, 0, 0, 0, 0, 0, 0, 0,
	0, 0, 0, 0, 75, 144, 146, 147, 151, 150, 149, 145, 0, 156, 0, 0, 0, 138, 102, 0, 148, 0, 168, 0, 0, 140,
	137, 139, 136, 135, 0, 0, 0, 0, 0, 0, 0, 0, 75, 144, 146, 147, 151, 150, 149, 145, 0, 156, 0, 0, 0, 0, 102,
	202, 148, 138, 140, 0, 139, 136, 135, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 75, 144, 146, 147, 151,
	150, 149, 145, 0, 156, 138, 0, 0, 0, 102, 0, 148, 136, 135, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 75, 144,
	146, 147, 151, 150, 149, 145, 0, 266, 0, 0, 0, 138, 102, 0, 148, 136, 135, 0, 0, 0, 0, 0, 0, 225, 0, 0, 0,
	0, 0, 0, 0, 0, 75, 144, 146, 147, 151, 150, 149, 145, 0, 266, 138, 0, 136, 135, 102, 0, 148, 0, 0, 0, 0, 0,
	0, 0, 0, 0, 0, 0, 0, 0, 0, 75, 144, 146, 147, 151, 150, 149, 145, 138, 156, 136, 135, 0, 167, 102, 0, 148,
	280, 0, 0, 0, 273, 271, 0, 272, 0, 274, 136, 135, 75, 144, 146, 147, 151, 150, 149, 145, 138, 156, 276, 278,
	275, 0, 102, 0, 148, 0, 127, 0, 0, 0, 0, 0, 0, 138, 0, 0, 0, 75, 144, 146, 147, 151, 150, 149, 145, 0, 156,
	136, 135, 0, 277, 102, 279, 148, 75, 144, 146, 147, 151, 150, 149, 145, 280, 266, 0, 0, 273, 271, 102, 272,
	148, 274, 0, 0, 138, 0, 0, 0, 0, 0, 0, 0, 125, 0, 276, 278, 275, 0, 0, 0, 0, 0, 0, 0, 0, 0, 144, 146, 147,
	151, 150, 149, 145, 0, 156, 138, 0, 0, 0, 0, 0, 148, 0, 0, 254, 280, 277, 0, 279, 273, 271, 0, 272, 0, 274,
	0, 75, 144, 146, 147, 151, 150, 149, 145, 0, 156, 0, 276, 278, 275, 102, 0, 148, 0, 280, 0, 298, 0, 273,
	271, 301, 272, 0, 274, 307, 0, 0, 0, 0, 0, 0, 0, 0, 314, 0, 0, 276, 278, 275, 277, 0, 279, 280, 0, 0, 0,
	273, 271, 0, 272, 0, 274, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 276, 278, 275, 0, 277, 280, 279, 0, 0, 273,
	271, 0, 272, 0, 274, 0, 0, 3, 0, 0, 117, 284, 0, 0, 0, 0, 0, 276, 278, 275, 0, 0, 277, 287, 279, 0, 0, 283,
	0, 0, 0, 288, 0, 289, 282, 0, 290, 281, 4, 0, 0, 0, 285, 0, 372, 118, 0, 0, 124, 277, 0, 279, 0, 0, 350, 0,
	280, 0, 0, 286, 273, 271, 0, 272, 0, 274, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 284, 276, 278, 275, 0, 0, 280, 0,
	403, 0, 273, 271, 287, 272, 0, 274, 283, 412, 0, 0, 288, 0, 289, 282, 418, 290, 281, 0, 276, 278, 275, 285,
	280, 277, 0, 279, 273, 271, 0, 272, 0, 274, 0, 0, 0, 0, 0, 0, 286, 0, 0, 221, 223, 284, 276, 278, 275, 0, 0,
	0, 277, 0, 279, 0, 0, 287, 0, 0, 240, 283, 0, 0, 0, 288, 0, 289, 282, 0, 290, 281, 0, 253, 284, 0, 285, 0,
	277, 0, 279, 259, 0, 0, 0, 0, 287, 0, 349, 0, 283, 0, 0, 286, 288, 0, 289, 282, 0, 290, 281, 117, 284, 117,
	0, 285, 117, 0, 0, 0, 0, 0, 0, 0, 287, 0, 0, 0, 283, 117, 0, 0, 286, 117, 289, 282, 0, 290, 281, 284, 0, 0,
	0, 285, 0, 0, 0, 0, 0, 0, 117, 117, 117, 0, 0, 283, 0, 0, 0, 0, 286, 289, 282, 0, 290, 281, 117, 117, 117,
	0, 285, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 286, 0, 0, 0, 0, 0, 0, 0, 352, 353, 0, 0, 0, 284, 0,
	0, 153, 33, 0, 33, 0, 0, 0, 121, 0, 0, 0, 0, 0, 283, 0, 0, 0, 0, 0, 289, 282, 0, 290, 281, 284, 0, 0, 0,
	285, 2, 0, 0, 0, 0, 0, 157, 0, 161, 0, 0, 283, 165, 0, 170, 0, 0, 289, 282, 33, 290, 281, 0, 0, 0, 33, 0,
	33, 0, 185, 0, 121, 121, 406, 0, 0, 121, 283, 121, 0, 33, 33, 0, 289, 282, 0, 290, 281, 178, 204, 205, 206,
	0, 0, 180, 0, 183, 0, 33, 33, 33, 0, 0, 0, 0, 0, 0, 0, 0, 196, 200, 33, 33, 33, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	0, 0, 248, 249, 217, 218, 219, 0, 0, 0, 0, 255, 0, 0, 0, 257, 0, 233, 234, 235, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 296, 0, 0, 0, 0, 0, 0, 0, 305, 0, 308, 309, 310, 0, 0, 0, 0, 312, 0, 0,
	0, 0, 0, 0, 0, 316, 33, 0, 33, 0, 0, 33, 152, 34, 0, 34, 0, 0, 121, 122, 0, 0, 121, 0, 33, 0, 0, 0, 33, 0,
	0, 0, 0, 0, 0, 0, 335, 336, 0, 0, 337, 338, 0, 0, 0, 33, 33, 33, 0, 160, 0, 0, 0, 0, 0, 169, 0, 0, 0, 0, 34,
	33, 33, 33, 0, 0, 34, 0, 34, 0, 0, 0, 122, 122, 0, 0, 0, 122, 0, 122, 0, 34, 34, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	0, 0, 0, 0, 0, 0, 0, 34, 34, 34, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 34, 34, 34, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 34, 0, 34, 0, 0, 34,
	0, 0, 0, 0, 0, 0, 122, 0, 0, 0, 122, 0, 34, 0, 0, 0, 34, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 34,
	34, 34, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 34, 34, 34
};

/** Base values */
public static final int[] actionBase = new int[] {
	747, -4096, 747, -4096, -4096, -4096, 747, -4096, -4096, 51, -4096, -4096, -4096,
	-4096, -4096, 117, -4096, -4096, -4096, -4096, -4096, -4096, -4096, -4096, -4096, -4096, -4096, -4096,
	-4096, -4096, -4096, -4096, -4096, 913, -294, -324, -294, 112, 97, 76, -275, 85, -294, -4096, -4096, -261,
	-250, 747, -4096, -4096, -4096, -4096, -4096, 679, -4096, 614, -4096, -275, -4096, -71, -71, -4096, -270,
	-264, -71, -4096, -71, -4096, 549, 484, -4096, -4096, -4096, -4096, 1448, -4096, -4096, -275, -275, -275,
	-4096, -253, -256, 85, -4096, 85, 747, 747, 747, 51, 51, 85, 1301, -223, -18, -18, -4096, -271, 85, 747,
	747, 747, -4096, -4096, -229, 40, 52, 216, 211, -184, 207, 206, 202, -275, -275, -284, -4096, -4096, -4096,
	51, -4096, 913, -294, 45, -4096, -4096, -275, 54, 1270, 62, -4096, 85, -4096, 1359, 1734, -18, -18, -4096,
	-18, -18, -18, -4096, -4096, -4096, -4096, -4096, -4096, -4096, -4096, -4096, -4096, -4096, -294, 235, 72,
	-4096, -274, 848, -4096, -4096, -294, 214, -275, -275, -275, 30, -4096, 183, 1376, -294, 171, -4096, -4096,
	-4096, -4096, -4096, -4096, -275, 351, -4096, 679, -222, -4096, 614, -231, -4096, -4096, -4096, -226, -4096,
	-71, -200, -4096, 46, -71, -4096, 549, -4096, -259, -4096, 484, -272, 1236, 1734, 178, 168, 158, -4096,
	-275, -275, -4096, -4096, -275, -275, -4096, -258, 46, 286, 286, 221, 45, -4096, 45, -4096, -4096, 1417, 62,
	-4096, -4096, 1705, 1586, 51, 61, 416, 416, 416, -4096, 85, -18, 85, -4096, 45, 1205, 1167, -4096, 1133,
	1330, 1330, -4096, -4096, -276, -277, -283, -4096, 124, 848, -4096, 29, 1330, -4096, 45, -4096, 85, 344,
	138, 70, -285, 1359, -4096, -4096, -4096, -18, -18, -18, -18, -18, -18, -18, -18, -18, -18, -18, -18, -18,
	-18, -18, -18, -18, -18, -18, -18, 1734, 1734, 1903, 60, 60, 190, 1102, 73, -286, -4096, 47, 1073, 62, 85,
	91, 1044, 73, 154, 141, 109, 85, 113, 1015, 105, 85, -203, -4096, -4096, -4096, -4096, -4096, -4096, -217,
	-302, -4096, 46, -4096, -4096, -4096, -4096, -4096, 984, 1330, 1330, -4096, -4096, -4096, -4096, 85, -4096,
	45, -4096, -4096, -4096, -4096, -4096, -263, 62, -4096, -4096, 45, -4096, -4096, -4096, -268, -4096, -4096,
	-252, 1652, 46, -4096, 332, -4096, 331, -4096, 325, 321, 306, -4096, -4096, -4096, 87, 85, 243, 127, -4096,
	-4096, -4096, -4096, 116, -4096, 60, 60, -24, -24, 120, 120, 108, 120, -207, 135, 120, 120, 120, 1903, 1877,
	1850, 1789, 1762, -4096, 79, 946, 73, 70, -4096, -4096, 45, 85, 70, -4096, 881, 73, 70, 816, 1330, 1330,
	-4096, 77, 85, 70, 85, -4096, 85, -4096, -4096, -4096, 241, 193, 166, -4096, -18, -18, -4096, -4096, 45, 45,
	-4096, -4096, -4096, -4096, -4096, -4096, -4096, -4096, -4096, 70, -4096, 70, -4096, 165, 131, 95, 85,
	-4096, -4096, -4096, -4096, -4096, -4096, 1734, 1734, -4096, -4096, -4096, -4096
};

/** Goto values */
public static final int[] gotoBase = new int[] {
	0, 510, 2139, 1839, 1870, 509, 81, 250, 88, 7, 506, 504, 503, 501, 500, 499, 498,
	495, 490, 486, 478, 477, 476, 475, 474, 473, 472, 471, 470, 469, 468, 18, 0, 14, 47, 464, 462, 461, 1620,
	2295, 2110, 460, 459, 428, 458, 78, 457, 456, 455, 453, 452, 451, 450, 449, 448, 447, 446, 440, 439, 96, 82,
	438, 83, 437, 436, 432, 431, 430, 429, 427, 80, 425, 423, 421, 419, 418, 416, 89, 415, 413, 411, 410, 85,
	408, 406, 404, 401, 390, 386, 384, 380, 378, 79, 371, 364, 357, 349, 313, 124, 308, 306, 301, 280, 271, 258
};

/** Left-hand symbol of each rule, by rule number */
public static final int[] ruleSymbol = new int[] {
	0, 1, 1, 2, 2, 3, 3, 3, 3, 6, 6, 8, 5, 5, 9, 9, 4, 4, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
	7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 11, 31, 31, 31, 33, 33, 32, 32, 32, 34, 34, 34, 34, 34, 34, 34, 34, 34, 34,
	34, 34, 34, 34, 34, 34, 34, 34, 34, 34, 34, 34, 34, 34, 34, 34, 34, 35, 35, 35, 35, 36, 36, 36, 36, 38, 38,
	38, 38, 37, 37, 37, 37, 37, 37, 37, 37, 10, 10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 39,
	39, 43, 43, 43, 43, 15, 15, 15, 15, 15, 15, 15, 15, 15, 42, 41, 41, 28, 28, 44, 45, 40, 13, 13, 13, 46, 46,
	46, 46, 46, 46, 47, 47, 48, 48, 50, 51, 49, 49, 49, 14, 14, 52, 52, 52, 16, 16, 16, 53, 53, 56, 55, 57, 54,
	17, 25, 25, 60, 60, 60, 58, 58, 61, 26, 26, 26, 26, 26, 63, 62, 59, 19, 19, 19, 19, 19, 68, 64, 65, 66, 67,
	70, 73, 73, 69, 69, 71, 71, 72, 72, 18, 75, 74, 74, 20, 20, 20, 78, 77, 76, 76, 79, 79, 79, 80, 80, 80, 21,
	21, 21, 83, 82, 81, 81, 84, 84, 84, 85, 85, 85, 22, 23, 23, 23, 23, 23, 23, 86, 90, 87, 87, 88, 89, 24, 24,
	27, 27, 91, 91, 92, 29, 29, 29, 29, 96, 97, 97, 97, 98, 99, 99, 99, 100, 93, 101, 102, 94, 103, 104, 95, 30,
	30, 30
};

/** Table of rule-lengths by rule number */
public static final int[] ruleLength = new int[] {
	0, 1, 0, 1, 2, 1, 1, 2, 3, 1, 2, 2, 2, 1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
	1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 2, 3, 1, 2, 1, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
	3, 3, 3, 3, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 4, 4, 2, 4, 3, 1, 3, 2, 1, 1, 3, 3, 4, 4, 1,
	3, 2, 2, 4, 3, 3, 5, 4, 2, 4, 3, 1, 2, 2, 1, 4, 3, 4, 5, 3, 2, 4, 5, 6, 5, 4, 3, 2, 4, 2, 3, 3, 2, 1, 1, 1,
	1, 2, 4, 5, 3, 5, 6, 5, 6, 5, 6, 1, 2, 1, 1, 1, 4, 5, 1, 2, 2, 1, 1, 2, 2, 4, 1, 4, 2, 1, 5, 1, 2, 1, 1, 2,
	2, 3, 3, 1, 1, 1, 2, 1, 3, 1, 2, 1, 1, 1, 1, 1, 2, 3, 3, 3, 3, 1, 3, 3, 3, 4, 3, 4, 2, 2, 3, 1, 2, 3, 2, 3,
	1, 2, 2, 2, 2, 1, 3, 4, 2, 3, 3, 2, 3, 1, 2, 2, 2, 2, 1, 3, 4, 2, 3, 3, 2, 1, 1, 2, 1, 2, 1, 2, 2, 2, 3, 2,
	2, 4, 4, 3, 2, 3, 3, 2, 1, 1, 1, 1, 2, 1, 2, 2, 2, 1, 3, 4, 3, 3, 3, 4, 3, 3, 4, 3, 1, 3, 2
};

/** Check values: the token of a shift entry, or the negated symbol of a goto entry */
public static final int[] actionCheck = new int[] {
	-4096, -1, -2, -3, -4, -5, -6, 10, 294, -7, -10, -8, -11, -12, -13, -14, -15, -16,
	-17, -18, -19, -20, -21, -22, -23, -24, -25, -26, -27, -28, -29, 275, -30, -40, -39, 287, 260, -46, -47,
	-48, -52, 268, 297, -53, -54, 270, 271, -74, -64, -65, -66, -67, -68, -76, -78, -81, -83, 324, -86, -87,
	-88, -89, 286, -58, -61, -63, -62, -59, -91, -44, -93, -94, -95, -96, 292, 306, -43, -49, -50, -51, 262,
	291, 290, -55, 284, 304, -69, -71, -72, -79, -84, -90, 261, 323, 276, 267, 266, 314, 316, -99, -102, -104,
	320, 263, 293, -57, 264, -80, -85, 296, -100, -101, -103, 272, 299, -97, 319, -3, -4, -7, -8, -40, -39, -9,
	-4, 58, 44, -38, 40, -31, 46, 61, -32, -33, -34, 259, 258, 44, 285, 45, 43, -35, -36, -37, 307, 313, 308,
	309, 322, 312, 311, 310, -39, -40, -41, -42, 315, -40, -43, 325, -39, -40, 44, 44, 44, -40, -32, -38, 40,
	-39, -40, 271, 264, 272, 299, 319, 306, 265, -2, -77, -2, 323, -82, -2, 323, -40, -7, -7, 306, -59, -62,
	323, -60, -7, -6, -7, -2, -92, 323, -45, -2, 323, 40, -34, -40, -40, -40, 262, 272, 299, 319, 262, 272, 299,
	319, -32, -32, -2, -2, -2, -9, -4, -9, -4, -32, 266, -31, 276, 296, -34, -34, 306, -32, -2, -2, -2, 289, 61,
	304, 302, -4, -9, 40, 40, 261, 40, 40, 40, -40, -40, 317, 318, 297, -4, -38, -40, 58, -40, 40, -4, -9, 46,
	61, -31, -32, 41, 315, -33, -32, -32, 44, 43, 45, 42, 47, 62, 60, 92, 61, 94, 38, 283, 280, 273, 257, 288,
	305, 269, 277, 279, 282, -34, -34, -34, -34, -34, -40, 40, -38, 46, 306, -38, 40, -31, 61, -40, 40, -38,
	-40, -40, -40, 61, -40, 40, -38, 61, -40, -75, 303, -77, 272, -82, 299, 295, 274, -60, -7, -92, 314, -45,
	316, 41, 40, 40, 40, -40, -40, -40, -40, -56, 298, -9, -70, 281, -70, -73, -70, 281, -31, 300, 300, -9, -4,
	-4, -98, 323, -98, -98, -32, -34, -32, 41, -31, 41, -31, 41, -31, -31, -31, 306, 306, 306, -38, 61, -31,
	-32, -32, 41, 41, 46, 306, -32, -34, -34, -34, -34, -34, -34, -34, -34, -34, -34, -34, -34, -34, -34, -34,
	-34, -34, -34, -34, -34, 40, -38, 41, 306, -4, -9, 61, 41, -32, 40, -38, 41, 40, 40, 40, -32, -38, 61, 41,
	61, -32, 278, 284, 307, 41, -31, -31, -31, -32, 304, 302, 319, 301, -9, -9, 41, 41, 41, 41, 41, -32, 41, 41,
	41, 41, -32, 41, 41, -31, -31, -31, 61, -32, -32, -32, 41, 41, 41, -34, -34, 41, 41, 41, -32};

/** Default actions by state: the rule to reduce, 0 for an error, -2 if the lookahead decides */
public static final int[] defaultAction = new int[] {
	2, -2, 1, 3, 5, 6, 0, 16, 17, 0, 13, 9, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28,
	29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 99, 0, 0, 0, 134, 135, 136, 0, 0, 0, 157, 158, 0, 0, 0, 183, 184,
	185, 186, 187, 0, 208, 0, 221, 0, 233, 234, 236, 238, 0, 167, 175, 176, 177, 179, 0, 0, 252, 253, 254, 255,
	272, 133, 111, 0, 0, 0, 154, 150, 151, 0, 165, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 181, 0, 0, 0, 0, 0, 114,
	149, 147, 0, 0, 213, 226, 0, 261, 0, 0, 0, 0, 0, 257, 4, 7, 0, 10, 99, 0, 11, 12, 14, 0, 74, 0, 101, 113, 0,
	40, 0, 45, 0, 0, 43, 0, 0, 0, 71, 72, 73, 75, 76, 77, 78, 79, 80, 81, 82, 0, 90, 93, 94, 0, 102, 112, 39, 0,
	108, 0, 0, 0, 0, 120, 74, 0, 0, 0, 159, 188, 209, 222, 256, 164, 0, 0, 206, 0, 0, 219, 0, 0, 232, 235, 237,
	0, 168, 0, 0, 172, 169, 170, 178, 0, 248, 0, 129, 0, 0, 0, 274, 137, 0, 0, 155, 0, 0, 258, 156, 0, 0, 259,
	160, 204, 0, 0, 0, 211, 212, 224, 225, 239, 241, 243, 182, 244, 0, 0, 0, 0, 0, 0, 0, 148, 0, 0, 0, 200, 201,
	0, 0, 240, 0, 0, 0, 216, 229, 0, 0, 0, 8, 74, 102, 15, 0, 0, 95, 96, 116, 0, 0, 40, 100, 0, 0, 119, 41, 44,
	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 46, 47, 68, 69, 70, 87, 0, 92, 0, 127, 74, 0,
	104, 0, 105, 0, 110, 140, 0, 0, 0, 0, 0, 0, 0, 0, 202, 203, 207, 210, 220, 223, 0, 0, 173, 171, 247, 251,
	130, 132, 273, 0, 0, 0, 217, 230, 218, 231, 0, 162, 205, 189, 193, 190, 191, 192, 193, 242, 174, 180, 249,
	250, 131, 265, 0, 268, 271, 0, 196, 198, 214, 0, 227, 0, 262, 0, 0, 0, 264, 266, 269, 74, 0, 0, 40, 121, 83,
	84, 115, 127, 42, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 0, 89, 91,
	126, 97, 98, 0, 103, 117, 0, 107, 109, 0, 0, 0, 152, 0, 0, 0, 0, 125, 0, 245, 246, 138, 0, 0, 0, 161, 0, 0,
	260, 163, 197, 199, 215, 228, 263, 267, 270, 153, 85, 86, 128, 88, 118, 106, 141, 0, 0, 0, 0, 122, 124, 166,
	139, 143, 145, 194, 195, 142, 144, 146, 123
};

/** Token codes */
public static final int 
	andToken=257, byrefToken=258, byvalToken=259, 
	callToken=260, caseToken=261, constToken=262, 
	dimToken=263, doToken=264, eachToken=265, 
	elseToken=266, elseifToken=267, equalToken=268, 
	eqvToken=269, exitToken=270, forToken=271, 
	functionToken=272, geToken=273, gotoToken=274, 
	htmlToken=275, ifToken=276, impToken=277, 
	inToken=278, isToken=279, leToken=280, 
	loopToken=281, modToken=282, neToken=283, 
	nextToken=284, notToken=285, onToken=286, 
	optionToken=287, orToken=288, preserveToken=289, 
	privateToken=290, publicToken=291, randomizeToken=292, 
	redimToken=293, remToken=294, resumeToken=295, 
	selectToken=296, setToken=297, stepToken=298, 
	subToken=299, thenToken=300, toToken=301, 
	untilToken=302, wendToken=303, whileToken=304, 
	xorToken=305, identifierToken=306, numberToken=307, 
	trueToken=308, falseToken=309, nothingToken=310, 
	nullToken=311, emptyToken=312, stringToken=313, 
	classToken=314, newToken=315, withToken=316, 
	getToken=317, letToken=318, propertyToken=319, 
	withPointToken=320;

/** Further token codes */
public static final int 
	extraToken1=321, dateToken=322, endKeywordToken=323, 
	eraseToken=324, explicitToken=325;

/** Special Tokens */
public static final int 
	syntaxErrorToken=256, htmlTokenValue=275;

/** Action table constants */
public static final int 
	actionTableSize=2532, stackDepthLimit=200, 
	tokenLimit=1000, noAction=-4096, 
	endToken=0, shiftAction=1, 
	reduceAction=2, acceptAction=3, 
	noLookahead=-1, defaultState=0;

/** Lookahead value */
private int lookahead = noLookahead;

/** Error recovery counter */
private int errorRecovery = 0, errorCount = 0;

// A field, so an exception does not reset it. It is false at the start of each parse, and
// afterwards it holds whatever the most recent flag-setting reduction left.
protected boolean
	inParameterList = false;

/**
 * Names searched by tokenCode and compared against the upper-cased input, so an entry must be
 * upper case to be found; the array starts empty.
 */
private static String[] tokenNames = new String[0];
/**
 * Holds the code for each name at the same index in tokenNames, so the two arrays must have equal
 * length.
 */
static private int[] tokenCodes = new int[0];

/**
 * All the work happens during construction: when the constructor returns, the input has been
 * parsed and converted and any syntax errors are recorded, so a caller only reads results
 * afterwards, for example through getErrorCount.
 */
public VbScriptParser(Vector tokenStream,CodeGenerator grammar) {
	// The lexer writes each token's value into tokenValue, which is cloned for every shifted
	// token, so each token keeps its own copy.
	current = new Setting();
	tokenValue = new Setting();
	// A new object already has these values; setting them here means a parse never starts in
	// recovery mode or with a stale lookahead.
	errorRecovery = 0;
	errorCount = 0;
	lookahead = noLookahead;

	// engine must be set before parse, because the error path calls engine.addError and
	// countArguments reaches engine.expressionStack during reductions.
	engine = grammar;

	// Called before the first token is read, so whatever it prepares is ready when the first
	// reduction dispatches to the handlers.
	initHandlers(grammar);

	// The lexer is built over the same Vector of tokens and is given this parser through
	// attachState before parse pulls its first token with nextToken.
	VbScriptLexer lexer = new VbScriptLexer(tokenStream, false);
	lexer.attachState(this);
	// The page's result receives a reference to the lexer, so the lexer stays reachable from the
	// page after construction.
	grammar.page.getResult().setLexer(lexer);

	// parse returns 0 when the input is accepted and 1 when it stops early; the value is not
	// stored, and syntax errors are seen later through getErrorCount and the errors added to
	// engine.
	parse(lexer);

	// Runs after parse returns by either route, accept or early stop, so the statement writer gets
	// its closing call even when the input ended partway through.
	statementWriter.closeAllBlocks();
};

/**
 * Drives the shift-reduce loop. stackDepth indexes the state stack and stackTop the value stack;
 * both start at -1, rise by one per push and fall by the rule length per reduction. currentAction
 * holds the state about to be pushed, starting with state 0. Returns 0 on accept, and 1 on stack
 * overflow, when error recovery finds no state that shifts the error token, or when recovery would
 * have to discard the end of input.
 */
int parse(VbScriptLexer lexer) {
	// Initialization
	int
		stackDepth = -1,
		stackTop = -1,
		currentAction = 0;
	// Both stacks have stackDepthLimit (200) slots, and the push step stops the parse before index
	// 200 would be written.
	int[] stack = new int[stackDepthLimit];
	Setting valueStack[] = new Setting[stackDepthLimit];

	// an exception resumes the parse loop with the stacks as they are
	while (true) {
	// The locals are declared outside this try. When a handler throws, the catch lets the outer
	// loop re-enter the parse loop with the stacks, lookahead and currentAction as the exception
	// left them. Re-entry starts at the push step, so currentAction is pushed once more with the
	// value in current.
	try {

		// PARSE LOOP
		parseLoop:
		while (true) {

			/* ************************************** 
			PUSH THE CURRENT STATE TO THE STACK 
			************************************** */

			if (++stackDepth > stackDepthLimit - 1) {
				// Reached when a push would go past index 199, that is, when 200 states are
				// already stacked; the message goes to reportError rather than to engine, and
				// errorCount is not raised.
				reportError("pcyacc internal stack overflow", "", lexer);
				return 1;
			}
			// stack[k] and valueStack[k] describe the same grammar symbol; every push and pop in
			// this method moves stackDepth and stackTop together, so the two indexes stay equal.
			stack[stackDepth] = currentAction;
			// The pushed value is current.clone(), or null when current is null. After a shift,
			// current is the token's value; after a reduction, it is whatever reduce left there.
			valueStack[++stackTop] = (current == null) ? (current) : ((Setting) current.clone());

			/* ************************************** 
			FIND THE NEXT ACTION
			************************************** */

			while (true) {
				// A base equal to noAction (-4096) marks a state with no token entries, so no
				// token is read here and the default action is used directly.
				int base = actionBase[currentAction];
				if (base > noAction) {
					// A token is read only when none is pending, so a lookahead left over from a
					// reduction is reused. Any negative code from nextToken becomes endToken (0).
					if (lookahead < 0 && (lookahead = lexer.nextToken()) < 0) {
						lookahead = endToken;
					}

					int entryTablePointer, action;
					// The shift test takes the entry at base plus the token code. It counts only
					// when that entry lies inside the table and actionCheck, read at the target
					// state's index, equals the token. For example, state 0 has base 747, so
					// callToken (260) looks at entry 1007. A failed test falls through to the
					// default action.
					if ((entryTablePointer = base + lookahead) >= 0 
						&& entryTablePointer < actionTableSize
						&& actionCheck[action = actionTargets[entryTablePointer]] == lookahead) {
						// SHIFT
						lookahead = noLookahead; // Cleared for the next iteration
						// After a shift, current becomes a clone of tokenValue, or null if
						// tokenValue is null, and the outer loop pushes that value with the new
						// state.
						if(tokenValue == null){
							current = (tokenValue);
						} else {
							current = (Setting) (tokenValue.clone());
						}
						// The table entry is the target state. The break leaves this loop, and the
						// outer loop then pushes that state with the fresh copy of tokenValue.
						currentAction = action;
						// After an error, errorRecovery is 3. Each successful shift lowers it by
						// one, so three shifts end recovery and the next error is reported again.
						if (errorRecovery > 0) errorRecovery--;
						break;
					}
				}

				/* ************************************** 
				THERE WAS NO LOCAL ACTION:
				FIND THE DEFAULT ACTION
				************************************** */

				int ruleNumber = defaultAction[currentAction];
				
				// defaultAction holds, for each state, a rule number to reduce, 0 for an error, or
				// -2 when lookaheadPairs must be searched with the lookahead token.
				if (ruleNumber == -2) { // -2: the lookahead decides

					// This is the same read as in the shift test; it is needed because a state
					// whose base is noAction skipped that read.
					if (lookahead < 0 && (lookahead = lexer.nextToken()) < 0) {
						lookahead = endToken;
					}

					// SEARCH FOR THE ACTUAL DEFAULT ACTION
					int i;
					// Skips to the marker pair (-1, state) that opens this state's list, so the
					// marker must exist for every state whose default is -2. In the table shown,
					// only state 1 has a list, and it starts at index 0.
					for (i = 0; lookaheadPairs[i] != -1 || lookaheadPairs[i+1] != currentAction; i += 2) {
					}
					// Walks the (token, rule) pairs until it meets the lookahead or a negative
					// token; a negative token ends the list and carries the fallback rule. For
					// state 1, the token at index 2 is 0, so with lookahead endToken the rule is
					// -1. Any other token passes on to index 4, whose token -2 ends the list with
					// rule 0, an error.
					do {
						i += 2;
					} while (lookaheadPairs[i] >= 0 && lookaheadPairs[i] != lookahead);
					// A negative rule means accept, as the -1 paired with token 0 does for state 1
					// at end of input.
					if ((ruleNumber = lookaheadPairs[i+1]) < 0) {
						// ACCEPT
						return 0;
					}
				}

				errorHandling: {
					// Rule 0 is the error action, and errorRecovery picks the response. At 0 the
					// error is fresh, so it is reported and counted. At 1 or 2 an error came
					// within the last few shifts, so it is not reported again but recovery still
					// runs. At 3 recovery has just placed the parser and the current token still
					// cannot be used, so that token is dropped.
					if (ruleNumber == 0) {
						// ERROR
						switch (errorRecovery) {
							case 0: {
								// REPORT THE ERROR
								int errorBase;
								// The message is added only when the state has token entries and
								// its base lies below actionTableSize; otherwise the error is
								// counted with no message.
								if ((errorBase = actionBase[currentAction]) > noAction && errorBase < actionTableSize) {
									// scans the tokens this state would accept; nothing is collected
									for (int j = errorBase > 0 ? errorBase : 0; j < actionTableSize; j++) {
										if (actionCheck[actionTargets[j]] == j - errorBase && j - errorBase != syntaxErrorToken) {
										}
									}
									engine.addError("Syntax error");
								}
								// Counted for every fresh error, whether or not a message was
								// added above.
								errorCount++;
								break;
							}
							case 1:
							case 2:
								break;
							// Recovery has already run and the token still fails, so it is thrown
							// away and the same state is tried again with the next token.
							case 3:
								// DISCARD THE LOOKAHEAD, UNLESS AT THE END
								if (lookahead == endToken){
									// At end of input there is no next token to try, so the parse
									// stops with 1.
									return 1;
								}
								// noLookahead makes the next pass read a new token.
								lookahead = noLookahead;
								// Restarts the action search in the same state without pushing
								// anything.
								continue;
							default:
								// An errorRecovery above 3 leaves the error block with rule 0 and
								// goes on to the reduce step.
								break errorHandling;
						}

						/* ************************************** 
						OK, WE HAVE A SYNTAX ERROR, SO LETS 
						SEE IF WE CAN FIX IT
						************************************** */

						errorRecovery = 3;
						// Pops states until one has an entry for syntaxErrorToken (256), using the
						// same base-plus-code test as a shift. errorRecovery is now 3, so the next
						// failing tokens are discarded rather than reported.
						while (stackDepth >= 0) {
							int errorEntry = actionBase[stack[stackDepth]] + syntaxErrorToken;
							if (errorEntry >= 0 && errorEntry < actionTableSize && actionCheck[actionTargets[errorEntry]] == syntaxErrorToken) {
								// The target of that entry becomes currentAction and parseLoop
								// pushes it; the lookahead is kept and tried in the new state.
								currentAction = actionTargets[errorEntry];
								continue parseLoop;
							}
							// Both indexes drop together so that they stay equal.
							stackDepth--;
							stackTop--;
						}
						// The stack is empty and no state handled the error token, so the parse
						// gives up.
						return 1;
					}
				}

				// REDUCE BY RULE ruleNumber
				stackDepth -= ruleLength[ruleNumber];
				// valueTop still points at the rule's last symbol. Handlers therefore address a
				// rule of length n from valueStack[valueTop - n + 1], its first symbol, to
				// valueStack[valueTop], its last. Rule 44 has length 2, so valueStack[valueTop -
				// 1] is its first symbol.
				int valueTop = stackTop;
				stackTop -= ruleLength[ruleNumber];
				// After the pop, stackTop + 1 is the slot of the rule's first symbol, and current
				// starts as a clone of it, or null. For an empty rule such as rule 2, that slot is
				// the one just above the top and holds whatever was last stored there.
				if (valueStack[stackTop + 1] == null) {
					current = valueStack[stackTop + 1];
				} else {
					current = (Setting) valueStack[stackTop + 1].clone();
				}
				// The goto entry is gotoBase of the reduced symbol, plus the state now exposed on
				// the stack, plus one. It counts only when actionCheck at its target holds the
				// negated symbol. Rule 1 reduces to symbol 1, whose gotoBase is 510, so with state
				// 0 exposed it tries entry 511. Otherwise the symbol's default state,
				// actionTargets[gotoBase[symbol]], is used.
				int symbol = ruleSymbol[ruleNumber];
				int gotoPointer = gotoBase[symbol] + stack[stackDepth] + 1;

				// FOLLOW THE GOTO, ELSE THE DEFAULT STATE OF THE SYMBOL
				if (gotoPointer >= actionTableSize
					|| actionCheck[currentAction = actionTargets[gotoPointer]] != -symbol) {
					currentAction = actionTargets[gotoBase[symbol]];
				}

				/* ************************************** 
				NOW PROCESS THE RULE
				************************************** */

				reduce(ruleNumber, valueStack, valueTop);
				// Pushes the goto state. A reduction never consumes the lookahead, so the next
				// action search reuses it.
				continue parseLoop;
			}
		}
	} catch (Exception ex) {
		// the parse loop is resumed
	}
	}
}

/**
 * Keeps the values that every pass needs: the current value, the comma counts, the argument
 * and bound flags, and whether a parameter list is being read.
 */
protected void keepValues(int ruleNumber, Setting[] valueStack, int valueTop) {
	// Runs first in reduce, so every value or flag set here is visible to countArguments,
	// evaluate, enterBlocks and reduce's own switch. Some cases point current at a stacked Setting
	// itself instead of the clone, so later changes made through current also reach that slot.
	switch (ruleNumber) {
		case 43:
			// Rule 43 has length 1 and starts the count of its result at 0.
			current.count = 0;
			break;
		case 44:
			// Rule 44 has length 2, and valueStack[valueTop - 1] is the earlier list value. One
			// reduction of 43 followed by two of 44 leaves a count of 2. countArguments reads this
			// count in rules 41 and 42.
			current.count = valueStack[valueTop - 1].count + 1;
			break;
		case 89:
			// Sets enabled on the second of the rule's three symbols before reduce's own case 89
			// passes that same Setting to resolveMember.
			valueStack[valueTop - 1].enabled = true;
			break;
		case 113:
			// Rule 113 has length 2, and current becomes the first symbol's Setting itself rather
			// than the clone made in parse.
			current = valueStack[valueTop - 1];
			break;
		case 114:
			// Replaces the clone with the Setting returned by createWithSetting, which becomes the
			// value of the reduced symbol.
			current = scriptCallTranslator.createWithSetting();
			break;
		case 115:
			// Rule 115 has length 4, so valueTop - 3 is its first symbol, taken by reference.
			current = valueStack[valueTop - 3];
			break;
		case 116:
			// Rule 116 has length 3. Its first symbol becomes the result and is marked enabled;
			// because current and the slot are one object, the result is enabled too.
			current = valueStack[valueTop - 2];
			valueStack[valueTop - 2].enabled = true;
			break;
		case 139:
			// Rules 139 and 142 to 146 mark the Setting that reduce then passes to dimArray,
			// redimArray or preserveArray, and rule 161 marks the one passed to writeForStart.
			// Since keepValues runs first, each handler sees enabled already set.
			valueStack[valueTop - 3].enabled = true;
			break;
		case 142:
			valueStack[valueTop - 3].enabled = true;
			break;
		case 143:
			valueStack[valueTop - 3].enabled = true;
			break;
		case 144:
			valueStack[valueTop - 3].enabled = true;
			break;
		case 145:
			valueStack[valueTop - 3].enabled = true;
			break;
		case 146:
			valueStack[valueTop - 3].enabled = true;
			break;
		case 161:
			valueStack[valueTop - 3].enabled = true;
			break;
		case 163:
			// Rule 163 has length 4, so its first symbol becomes the result by reference.
			current = valueStack[valueTop - 3];
			break;
		case 164:
			// Rule 164 has length 2 and takes its last symbol, the same Setting whose name reduce
			// passes to emitLoad.
			current = valueStack[valueTop];
			break;
		case 213:
			// The flag changes here, before enterBlocks runs for the same rule, so rules 216 to
			// 218 and 229 to 231 already have it true when enterProcedure is called.
			inParameterList = false;
			break;
		case 214:
			inParameterList = false;
			break;
		case 215:
			// Rules 215 and 228 also pop an argument count in countArguments.
			inParameterList = false;
			break;
		case 216:
			inParameterList = true;
			break;
		case 217:
			inParameterList = true;
			break;
		case 218:
			inParameterList = true;
			break;
		case 226:
			inParameterList = false;
			break;
		case 227:
			inParameterList = false;
			break;
		case 228:
			inParameterList = false;
			break;
		case 229:
			inParameterList = true;
			break;
		case 230:
			inParameterList = true;
			break;
		case 231:
			inParameterList = true;
			break;
		case 257:
			inParameterList = true;
			break;
		case 258:
			inParameterList = true;
			break;
		case 259:
			inParameterList = true;
			break;
		case 261:
			inParameterList = false;
			break;
		case 262:
			inParameterList = false;
			break;
		case 263:
			inParameterList = false;
			break;
		case 267:
			inParameterList = false;
			break;
		case 270:
			inParameterList = false;
			break;
		default: break;
	}
}

/**
 * Counts the arguments of argument lists and parenthesised groups on the expression stack, with
 * placeholders for omitted arguments. Only the passes that evaluate expressions run it.
 */
protected void countArguments(int ruleNumber, Setting[] valueStack, int valueTop) {
	// Keeps two stacks on engine.expressionStack in step with the grammar: argument counts and
	// call depths. Rules 40, 41, 84 and 86 push a count, rule 42 pops one and pushes the sum back,
	// and rules 215 and 228 pop one.
	switch (ruleNumber) {
		case 40:
			// An empty argument list starts with a count of 0.
			engine.expressionStack.pushArgCount(0);
			break;
		case 41:
			// Rule 41 has length 2, and its first symbol carries the list count from keepValues.
			// With a count of 2, writeMissingArgs gets 2 and 3 is pushed, one more than the count.
			statementWriter.writeMissingArgs(valueStack[valueTop - 1].count);
			engine.expressionStack.pushArgCount(valueStack[valueTop - 1].count + 1);
			break;
		case 42:
			// Rule 42 has length 3 and adds the list count to the count on top of the stack: with
			// 1 on the stack and a list count of 2, 3 is pushed back.
			statementWriter.writeOptionalArgs(valueStack[valueTop - 1].count);
			engine.expressionStack.pushArgCount(engine.expressionStack.popArgCount() + valueStack[valueTop - 1].count);
			break;
		case 83:
			// Rules 83 and 84 push a call depth of 0; rule 84 also starts an argument count at 0.
			engine.expressionStack.pushCallDepth(0);
			break;
		case 84:
			engine.expressionStack.pushCallDepth(0);
			engine.expressionStack.pushArgCount(0);
			break;
		case 85:
			// Pops the call depth and pushes the same value back, so the stack keeps its size and
			// top; rule 86 also starts an argument count.
			engine.expressionStack.pushCallDepth(engine.expressionStack.popCallDepth());
			break;
		case 86:
			engine.expressionStack.pushCallDepth(engine.expressionStack.popCallDepth());
			engine.expressionStack.pushArgCount(0);
			break;
		case 215:
			engine.expressionStack.popArgCount();
			break;
		case 228:
			engine.expressionStack.popArgCount();
			break;
		default: break;
	}
}

/**
 * Evaluates operators, literals and New, pushing each result on the expression stack.
 */
protected void evaluate(int ruleNumber, Setting[] valueStack, int valueTop) {
	// Rules 48 to 67 all have length 3 and pass only an operator character to emitBinary. Their
	// operands come from earlier reductions, so in this bottom-up order each subexpression is
	// emitted before the operator that joins it.
	switch (ruleNumber) {
		case 48:
			operatorEmitter.emitBinary('+');
			break;
		case 49:
			operatorEmitter.emitBinary('-');
			break;
		case 50:
			operatorEmitter.emitBinary('*');
			break;
		case 51:
			operatorEmitter.emitBinary('/');
			break;
		case 52:
			operatorEmitter.emitBinary('>');
			break;
		case 53:
			operatorEmitter.emitBinary('<');
			break;
		case 54:
			operatorEmitter.emitBinary('\\');
			break;
		case 55:
			operatorEmitter.emitBinary('=');
			break;
		case 56:
			operatorEmitter.emitBinary('^');
			break;
		case 57:
			operatorEmitter.emitBinary('&');
			break;
		case 58:
			operatorEmitter.emitBinary('N');
			break;
		case 59:
			operatorEmitter.emitBinary('L');
			break;
		case 60:
			operatorEmitter.emitBinary('G');
			break;
		case 61:
			operatorEmitter.emitBinary('A');
			break;
		case 62:
			operatorEmitter.emitBinary('O');
			break;
		case 63:
			operatorEmitter.emitBinary('X');
			break;
		case 64:
			operatorEmitter.emitBinary('Q');
			break;
		case 65:
			operatorEmitter.emitBinary('M');
			break;
		case 66:
			operatorEmitter.emitBinary('I');
			break;
		case 67:
			operatorEmitter.emitBinary('%');
			break;
		case 68:
			operatorEmitter.emitNot();
			break;
		case 69:
			operatorEmitter.emitNegate();
			break;
		case 74:
			operatorEmitter.emitParenthesized();
			break;
		case 75:
			// Rules 75 to 82 have length 1, so valueStack[valueTop] is the token's own Setting
			// pushed at its shift. The number handler gets that whole Setting, while the string
			// and date handlers get only its name.
			operatorEmitter.emitNumber(valueStack[valueTop]);
			break;
		case 76:
			operatorEmitter.emitString(valueStack[valueTop].name);
			break;
		case 77:
			operatorEmitter.emitBoolean("true");
			break;
		case 78:
			operatorEmitter.emitBoolean("false");
			break;
		case 79:
			operatorEmitter.emitDate(valueStack[valueTop].name);
			break;
		case 80:
			operatorEmitter.emitNewVariant();
			break;
		case 81:
			operatorEmitter.emitNull();
			break;
		case 82:
			operatorEmitter.emitNothing();
			break;
		case 127:
			// Rule 127 has length 2 and passes its second symbol; rule 128 has length 4 and passes
			// its third.
			scriptCallTranslator.newObject(valueStack[valueTop]);
			break;
		case 128:
			scriptCallTranslator.newObject(valueStack[valueTop - 1]);
			break;
		default: break;
	}
}

/**
 * Enters and leaves the Functions, Subs, Classes and Properties.
 */
protected void enterBlocks(int ruleNumber, Setting[] valueStack, int valueTop) {
	// Opens and closes scopes on scriptStatementHandler. Rules 216 to 218 pass true to
	// enterProcedure and rules 229 to 231 pass false, and the exits match: rule 210 exits with
	// true and rule 223 with false. keepValues has already updated inParameterList for these
	// rules.
	switch (ruleNumber) {
		case 210:
			scriptStatementHandler.exitProcedure(true);
			break;
		case 216:
			scriptStatementHandler.enterProcedure(valueStack[valueTop], true);
			break;
		case 217:
			scriptStatementHandler.enterProcedure(valueStack[valueTop], true);
			break;
		case 218:
			scriptStatementHandler.enterProcedure(valueStack[valueTop], true);
			break;
		case 223:
			scriptStatementHandler.exitProcedure(false);
			break;
		case 229:
			scriptStatementHandler.enterProcedure(valueStack[valueTop], false);
			break;
		case 230:
			scriptStatementHandler.enterProcedure(valueStack[valueTop], false);
			break;
		case 231:
			scriptStatementHandler.enterProcedure(valueStack[valueTop], false);
			break;
		case 249:
			// enterClass takes the name of the second-to-last symbol; rule 251 closes the class
			// with exitClass.
			scriptStatementHandler.enterClass(valueStack[valueTop - 1].name);
			break;
		case 250:
			scriptStatementHandler.enterClass(valueStack[valueTop - 1].name);
			break;
		case 251:
			scriptStatementHandler.exitClass();
			break;
		case 264:
			// Each property kind hands its token code to enterProperty: getToken (317), letToken
			// (318) or setToken (297). Rules 265, 268 and 271 close them.
			scriptStatementHandler.enterProperty(valueStack[valueTop].name, getToken);
			break;
		case 265:
			scriptStatementHandler.exitProperty();
			break;
		case 266:
			scriptStatementHandler.enterProperty(valueStack[valueTop].name, letToken);
			break;
		case 268:
			scriptStatementHandler.exitProperty();
			break;
		case 269:
			scriptStatementHandler.enterProperty(valueStack[valueTop].name, setToken);
			break;
		case 271:
			scriptStatementHandler.exitProperty();
			break;
		default: break;
	}
}

/**
 * Runs the rule actions of the pass that writes the page.
 */
protected void reduce(int ruleNumber, Setting[] valueStack, int valueTop) {
	// The four helpers run in this fixed order before the switch, so a rule handled in several
	// places sees keepValues' changes first. For example, rule 89 gets enabled set on the stacked
	// Setting before resolveMember receives it.
	keepValues(ruleNumber, valueStack, valueTop);
	countArguments(ruleNumber, valueStack, valueTop);
	evaluate(ruleNumber, valueStack, valueTop);
	enterBlocks(ruleNumber, valueStack, valueTop);
	// Where two rules call one handler with different offsets, the offsets pick the same position
	// in rules of different length. Rules 108 (length 2) and 109 (length 4) both pass their second
	// symbol, as valueTop and valueTop - 2.
	switch (ruleNumber) {
		case 17:
			statementWriter.writeComment(valueStack[valueTop].name);
			break;
		case 37:
			statementWriter.writeHtmlEntry();
			break;
		case 87:
			scriptCallTranslator.resolveMember(valueStack[valueTop]);
			break;
		case 88:
			scriptCallTranslator.resolveMember(valueStack[valueTop - 2]);
			break;
		case 89:
			scriptCallTranslator.resolveMember(valueStack[valueTop - 1]);
			break;
		case 90:
			// inParameterList is true after the parameter rules 216 to 218 and 229 to
			// 231 and after rules 257 to 259. It is false after rules 213 to 215, 226
			// to 228, 261 to 263, 267 and 270.
			scriptStatementHandler.emitLoad(valueStack[valueTop].name, inParameterList);
			break;
		case 91:
			scriptStatementHandler.emitLoad(valueStack[valueTop - 2].name, inParameterList);
			break;
		case 92:
			statementWriter.callFunction(valueStack[valueTop - 1].name);
			break;
		case 95:
			// Rules 95 and 96 both have length 3 and pass their first symbol; the boolean is false
			// here and true in rule 110.
			statementWriter.writeCallStatement(valueStack[valueTop - 2], false);
			break;
		case 96:
			statementWriter.writeCallStatement(valueStack[valueTop - 2], false);
			break;
		case 97:
			scriptCallTranslator.callWithParentheses(valueStack[valueTop - 2]);
			break;
		case 98:
			scriptCallTranslator.callWithParentheses(valueStack[valueTop - 2]);
			break;
		case 99:
			statementWriter.writeSubCall(valueStack[valueTop]);
			break;
		case 100:
			statementWriter.writeSubCall(valueStack[valueTop - 2]);
			break;
		case 101:
			statementWriter.writeCallWithArgs(valueStack[valueTop - 1]);
			break;
		case 102:
			scriptCallTranslator.callWithoutArguments(valueStack[valueTop]);
			break;
		case 103:
			scriptCallTranslator.callWithoutArguments(valueStack[valueTop - 2]);
			break;
		case 104:
			scriptCallTranslator.callWithArguments(valueStack[valueTop - 1]);
			break;
		case 105:
			scriptCallTranslator.callWithoutArguments(valueStack[valueTop]);
			break;
		case 106:
			scriptCallTranslator.callWithoutArguments(valueStack[valueTop - 2]);
			break;
		case 107:
			scriptCallTranslator.callWithParentheses(valueStack[valueTop - 1]);
			break;
		case 108:
			statementWriter.writeSubCall(valueStack[valueTop]);
			break;
		case 109:
			statementWriter.writeSubCall(valueStack[valueTop - 2]);
			break;
		case 110:
			statementWriter.writeCallStatement(valueStack[valueTop - 1], true);
			break;
		case 111:
			scriptCallTranslator.readValue(valueStack[valueTop]);
			break;
		case 112:
			scriptCallTranslator.resolveMember(valueStack[valueTop]);
			break;
		case 117:
			// Rules 117 and 122, and rules 118 and 123, call the same handlers with true and false
			// respectively.
			scriptCallTranslator.assignMember(valueStack[valueTop - 2].name, true);
			break;
		case 118:
			scriptCallTranslator.assignIndexedMember(valueStack[valueTop - 3].name, true);
			break;
		case 119:
			statementWriter.writeAssignment(valueStack[valueTop - 2], true);
			break;
		case 120:
			statementWriter.writeOutput();
			break;
		case 121:
			statementWriter.writeItemAssign(valueStack[valueTop - 3], true);
			break;
		case 122:
			scriptCallTranslator.assignMember(valueStack[valueTop - 2].name, false);
			break;
		case 123:
			scriptCallTranslator.assignIndexedMember(valueStack[valueTop - 3].name, false);
			break;
		case 124:
			statementWriter.writeItemAssign(valueStack[valueTop - 3], false);
			break;
		case 125:
			statementWriter.writeAssignment(valueStack[valueTop - 2], false);
			break;
		case 126:
			scriptCallTranslator.resolveMember(valueStack[valueTop]);
			break;
		case 131:
			scriptCallTranslator.pushWith();
			break;
		case 132:
			scriptCallTranslator.popWith();
			break;
		case 137:
			scriptStatementHandler.writeVariableDeclaration(valueStack[valueTop].name);
			break;
		case 138:
			scriptStatementHandler.dimArray(valueStack[valueTop - 2]);
			break;
		case 139:
			scriptStatementHandler.dimArray(valueStack[valueTop - 3]);
			break;
		case 140:
			scriptStatementHandler.writeVariableDeclaration(valueStack[valueTop].name);
			break;
		case 141:
			scriptStatementHandler.dimArray(valueStack[valueTop - 2]);
			break;
		case 142:
			scriptStatementHandler.dimArray(valueStack[valueTop - 3]);
			break;
		case 143:
			scriptStatementHandler.redimArray(valueStack[valueTop - 3]);
			break;
		case 144:
			scriptStatementHandler.redimArray(valueStack[valueTop - 3]);
			break;
		case 145:
			scriptStatementHandler.preserveArray(valueStack[valueTop - 3]);
			break;
		case 146:
			scriptStatementHandler.preserveArray(valueStack[valueTop - 3]);
			break;
		case 152:
			scriptStatementHandler.writeConstantDeclaration(valueStack[valueTop - 2].name);
			break;
		case 153:
			scriptStatementHandler.writeConstantDeclaration(valueStack[valueTop - 2].name);
			break;
		case 159:
			statementWriter.writeExitFor();
			break;
		case 160:
			statementWriter.writeForStart(valueStack[valueTop - 1]);
			break;
		case 161:
			statementWriter.writeForStart(valueStack[valueTop - 3]);
			break;
		case 164:
			scriptStatementHandler.emitLoad(valueStack[valueTop].name, false);
			break;
		case 165:
			statementWriter.writeForEnd();
			break;
		case 166:
			scriptStatementHandler.emitLoad(valueStack[valueTop - 2].name, false);
			// emitLoad for the loop variable runs before writeForEachStart. Rule 166 has length 5,
			// so valueTop - 2 is its third symbol in both calls.
			statementWriter.writeForEachStart(valueStack[valueTop - 2]);
			break;
		case 167:
			statementWriter.writeIfEnd();
			break;
		case 174:
			statementWriter.writeIfStart();
			break;
		case 180:
			statementWriter.writeElseIf();
			break;
		case 181:
			statementWriter.writeElse();
			break;
		case 182:
			statementWriter.writeIfEnd();
			break;
		case 188:
			statementWriter.writeExitDo();
			break;
		case 193:
			statementWriter.writeLoopEnd();
			break;
		case 194:
			statementWriter.writeDoWhileEnd();
			break;
		case 195:
			statementWriter.writeDoUntilEnd();
			break;
		case 196:
			statementWriter.writeDoWhileStart();
			break;
		case 197:
			statementWriter.writeDoWhileStart();
			break;
		case 198:
			statementWriter.writeDoUntilStart();
			break;
		case 199:
			statementWriter.writeDoUntilStart();
			break;
		case 200:
			statementWriter.writeDoStart();
			break;
		case 201:
			statementWriter.writeDoStart();
			break;
		case 203:
			statementWriter.writeWhileEnd();
			break;
		case 204:
			statementWriter.writeWhileStart();
			break;
		case 205:
			statementWriter.writeWhileStart();
			break;
		case 209:
			statementWriter.writeReturn();
			break;
		case 222:
			statementWriter.writeReturn();
			break;
		case 232:
			statementWriter.writeErase(valueStack[valueTop].name);
			break;
		case 239:
			statementWriter.beginSelectCase();
			break;
		case 241:
			statementWriter.writeCaseElse();
			break;
		case 242:
			statementWriter.writeCaseBranch();
			break;
		case 243:
			statementWriter.writeCaseBranch();
			break;
		case 244:
			statementWriter.writeSelectEnd();
			break;
		case 245:
			statementWriter.writeResumeNext();
			break;
		case 246:
			statementWriter.writeOnErrorGoto0();
			break;
		case 272:
			statementWriter.writeRandomize();
			break;
		case 273:
			statementWriter.writeRandomize();
			break;
		case 274:
			statementWriter.writeRandomizeSeed();
			break;
		default: break;
	}
}

/** Directive to clear the error recovery */
private void clearErrorRecovery() {
	// Ends recovery at once, so the next syntax error is reported and counted without waiting for
	// three shifts.
	errorRecovery = 0;
}

/** Gets the error count from the parse */
int getErrorCount(){
	// Counts only errors met while errorRecovery is 0; errors inside a recovery window are not
	// added.
	return errorCount;
}

/** Translates a token into its token name */
public static String tokenName(int tok) {
	// The array is filled in token-code order from andToken (257) to withPointToken (320), so a
	// code maps to message[code - 257]. For example, callToken (260) gives message[3], which is
	// "CALL".
	String message[] = 
	new String[64];
	{int i=0;
	message[i++]="AND";
	message[i++]="BYREF";
	message[i++]="BYVAL";
	message[i++]="CALL";
	message[i++]="CASE";
	message[i++]="CONST";
	message[i++]="DIM";
	message[i++]="DO";
	message[i++]="EACH";
	message[i++]="ELSE";
	message[i++]="ELSEIF";
	message[i++]="EQUAL";
	message[i++]="EQV";
	message[i++]="EXIT";
	message[i++]="FOR";
	message[i++]="FUNCTION";
	message[i++]="GE";
	message[i++]="GOTO";
	message[i++]="HTML";
	message[i++]="IF";
	message[i++]="IMP";
	message[i++]="IN";
	message[i++]="IS";
	message[i++]="LE";
	message[i++]="LOOP";
	message[i++]="MOD";
	message[i++]="NE";
	message[i++]="NEXT";
	message[i++]="NOT";
	message[i++]="ON";
	message[i++]="OPTION";
	message[i++]="OR";
	message[i++]="PRESERVE";
	message[i++]="PRIVATE";
	message[i++]="PUBLIC";
	message[i++]="RANDOMIZE";
	message[i++]="REDIM";
	message[i++]="REM";
	message[i++]="RESUME";
	message[i++]="SELECT";
	message[i++]="SET";
	message[i++]="STEP";
	message[i++]="SUB";
	message[i++]="THEN";
	message[i++]="TO";
	message[i++]="UNTIL";
	message[i++]="WEND";
	message[i++]="WHILE";
	message[i++]="XOR";
	message[i++]="IDENTIFIER_TKN";
	message[i++]="NUMBER_TKN";
	message[i++]="TRUE";
	message[i++]="FALSE";
	message[i++]="NOTHING";
	message[i++]="NULL";
	message[i++]="EMPTY";
	message[i++]="STRING_TKN";
	message[i++]="CLASS";
	message[i++]="NEW";
	message[i++]="WITH";
	message[i++]="GET";
	message[i++]="LET";
	message[i++]="PROPERTY";
	message[i++]="WITHPOINT";
	}
	// Codes outside 257 to 320 that have no case here come back as the single character with that
	// code. The further codes 321 to 325 land there too, because 321 equals 257 + 64 and the upper
	// bound is exclusive.
	switch(tok){
		case endToken: return "[end of file]";
		case '\n': return "end of statement";
		case ',': return "list separator";
		case syntaxErrorToken: return "syntax error";
		case (byte)'\f': return "'\\f'";
		case (byte)'\b': return "'\\b'";
		case '\t': return "'\t'";
		case '\r': return "'\r'";
		default:
			if(tok > syntaxErrorToken 
				&& tok < (syntaxErrorToken + 1 + message.length)){
				return message[tok-(syntaxErrorToken + 1)];
			} else {
				return String.valueOf((char)tok);
			}
	}
			
}

public static int tokenCode(String s){
	// A binary search. tokenNames must be sorted by String.compareTo, and tokenCodes must hold the
	// code for the name at the same index. While tokenNames is empty, b is -1 and the loop never
	// runs.
	int a=0,b=tokenNames.length-1,c=(a+b)/2, cmp = 0;
	boolean match = false;
	// Upper-casing uses the default locale, and a null s throws before the search starts.
	s = s.toUpperCase();
	while(a <= b){
		// c is the middle of the range [a, b]; each comparison drops the half that cannot hold s.
		if((cmp = s.compareTo(tokenNames[c])) > 0) {
			a = c+1;
		} else if(cmp < 0) {
			b = c-1;
		} else {
			match = true;
			break;
		}
		c = ((a+b)/2);
	}
	if(match){
		return tokenCodes[c];
	} else {
		// A word not found in tokenNames is treated as an identifier.
		return identifierToken;
	}
}

public void reportError(String message, String detail, VbScriptLexer lexer){
	// Writes message and detail joined with no separator to standard output; it neither counts the
	// error nor adds it to engine.
	System.out.println(message + detail);
}


}
