/*
 * Holds fixed tables of integer attribute ids as public static final int arrays, next to plain int
 * constants that give positions within such arrays. No code runs here. The arrays are built once,
 * when the class is first initialized. The int constants are compile-time constants that the
 * compiler copies into each class that reads them. Every array with two or more entries lists its
 * ids in strictly ascending order, so ids near 16.8 million always come before ids near 2.13
 * billion. The final modifier fixes only each array reference, not its elements, so the tables
 * stay as written only while no caller writes into them.
 */
package app.attrs;

/** Attribute id arrays and the indices of attributes within them. */
public final class AttrIds {
    /**
     * Four entries, valid positions 0 to 3: one lower-range id, then three upper-range ids.
     * Position is what an index means, so inserting an id between 16843033 and 2130969749 would
     * push 2130969917 from index 2 to 3 and 2130969918 from 3 to 4. Any index constant standing
     * for a later entry would then have to grow by one. Writing A[0] = 0 anywhere would change the
     * table for every reader for the rest of the process.
     */
    public static final int[] A = new int[]{16843033, 2130969749, 2130969917, 2130969918};
    /**
     * A plain static final int with a literal value is a constant variable. The compiler writes
     * the 7 straight into each class that reads A0, so changing it here has no effect on those
     * classes until they are recompiled. For the same reason, reading A0 does not trigger
     * initialization of this class.
     */
    public static final int A0 = 7;
    /**
     * Index constants are not tied to any one array by the language. A value of 31 is usable only
     * with an array of at least 32 entries, and an out-of-range read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int A1 = 31;
    /**
     * Reading this field, unlike reading an int constant, initializes the class and builds all of
     * its arrays. Its run from 2130969266 to 2130969311 has no gaps. D2 lacks 2130969284 and
     * 2130969307 from that run, and x3 lacks 2130969300. So the same id can sit at different
     * positions in these arrays, and an index worked out for one cannot be reused for another.
     */
    public static final int[] A2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968634, 2130968684, 2130968685, 2130968686, 2130968771, 2130968913, 2130968914, 2130969010, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969156, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969327, 2130969338, 2130969544, 2130969545, 2130969602, 2130969613, 2130969618, 2130969630, 2130969631, 2130969632, 2130969962, 2130969964, 2130969966, 2130969994};
    /**
     * Two entries, so only indices 0 and 1 are valid.
     */
    public static final int[] A3 = new int[]{2130969198, 2130969202};
    public static final int A4 = 10;
    /**
     * Ten entries, all from the upper range; valid indices run 0 to 9.
     */
    public static final int[] A5 = new int[]{2130968631, 2130968634, 2130969010, 2130969543, 2130969545, 2130969602, 2130969630, 2130969631, 2130969632, 2130969964};
    /**
     * Three consecutive ids at positions 0, 1 and 2; each id is its position plus 2130969736.
     */
    public static final int[] A6 = new int[]{2130969736, 2130969737, 2130969738};
    public static final int A7 = 3;
    public static final int A8 = 39;
    /**
     * One lower-range id at index 0, followed by three consecutive upper-range ids at indices 1 to
     * 3.
     */
    public static final int[] B = new int[]{16843074, 2130969911, 2130969912, 2130969913};
    public static final int B0 = 8;
    public static final int B1 = 32;
    /**
     * The lower-range ids fill positions 0 to 24, ending with 16844091 at 23 and 16844092 at 24.
     * The first upper-range id, 2130968684, therefore sits at index 25. Adding or removing any
     * lower-range entry shifts that index and every one after it. Unlike A2, D2 and x3, this array
     * keeps the full 2130969266 to 2130969311 run and also holds 2130969332.
     */
    public static final int[] B2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968684, 2130968685, 2130968686, 2130968771, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968910, 2130968913, 2130968914, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969156, 2130969257, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969327, 2130969332, 2130969338};
    /**
     * Two lower-range entries, indices 0 and 1.
     */
    public static final int[] B3 = new int[]{16843436, 16843437};
    /**
     * The four consecutive ids 16843191 to 16843194 take positions 0 to 3 here. In R3 the same
     * four take positions 1 to 4, because R3 starts with 16842964.
     */
    public static final int[] B4 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969213, 2130969225, 2130969226, 2130969233, 2130969234, 2130969239};
    public static final int[] B5 = new int[]{2130969577, 2130969580};
    /**
     * Ten entries. The pair 2130969693, 2130969701 sits at indices 8 and 9 here, but is the whole
     * of d5 at indices 0 and 1. It also appears in H5, I5, M4, M7, N2, R3, U0, j6, r0, s0 and t6
     * at other positions.
     */
    public static final int[] B6 = new int[]{16843039, 2130968615, 2130968635, 2130968660, 2130968663, 2130968664, 2130969031, 2130969449, 2130969693, 2130969701};
    public static final int B7 = 4;
    public static final int B8 = 40;
    /**
     * Seven lower-range entries, indices 0 to 6. The ids 16843117 to 16843120 are consecutive at
     * indices 1 to 4.
     */
    public static final int[] C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int C0 = 9;
    public static final int C1 = 33;
    public static final int[] C2 = new int[]{2130968916, 2130969617};
    public static final int[] C3 = new int[]{2130968656, 2130968657, 2130968658, 2130968659, 2130968663};
    public static final int C4 = 0;
    public static final int[] C5 = new int[]{2130968638, 2130968962, 2130969257, 2130969504, 2130969544, 2130969714};
    public static final int C6 = 0;
    public static final int C7 = 5;
    public static final int C8 = 41;
    /**
     * Twenty-two entries, indices 0 to 21. The consecutive run 2130969011 to 2130969014 is
     * followed by 2130969016, so the gap at 2130969015 means 2130969016 is at index 10 rather than
     * 11.
     */
    public static final int[] D = new int[]{16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130969011, 2130969012, 2130969013, 2130969014, 2130969016, 2130969017, 2130969018, 2130969019, 2130969036, 2130969097, 2130969135, 2130969145, 2130969250, 2130969344, 2130969827, 2130969882};
    public static final int D0 = 10;
    public static final int D1 = 34;
    /**
     * Holds 16843189 and 16843190, which A2 lacks, so from that point on its positions run two
     * ahead of A2's for the shared lower-range ids.
     */
    public static final int[] D2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968634, 2130968684, 2130968685, 2130968686, 2130968771, 2130968909, 2130968913, 2130968914, 2130968988, 2130969010, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969156, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969327, 2130969338, 2130969544, 2130969545, 2130969602, 2130969613, 2130969618, 2130969632, 2130969964, 2130969966};
    public static final int D3 = 0;
    public static final int D4 = 1;
    public static final int[] D5 = new int[]{2130968981, 2130969258};
    public static final int D6 = 1;
    public static final int D7 = 6;
    public static final int D8 = 42;
    /**
     * With 127 entries (indices 0 to 126), this is the largest table here. The ids 2130968581 to
     * 2130968593 sit at indices 2 to 14. 2130968594 is absent here, though x5 has it, so
     * 2130968595 is at index 15, not 16. Its last ten entries, 2130970003 to 2130970012, fill
     * indices 117 to 126.
     */
    public static final int[] E = new int[]{16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968618, 2130968620, 2130968621, 2130968622, 2130968623, 2130968645, 2130968703, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968736, 2130968737, 2130968775, 2130968786, 2130968842, 2130968843, 2130968844, 2130968846, 2130968847, 2130968848, 2130968849, 2130968874, 2130968876, 2130968899, 2130968933, 2130968989, 2130968990, 2130968991, 2130969000, 2130969005, 2130969024, 2130969025, 2130969028, 2130969029, 2130969030, 2130969174, 2130969192, 2130969347, 2130969348, 2130969349, 2130969350, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969594, 2130969595, 2130969596, 2130969620, 2130969622, 2130969636, 2130969638, 2130969639, 2130969640, 2130969684, 2130969685, 2130969686, 2130969687, 2130969741, 2130969742, 2130969791, 2130969850, 2130969852, 2130969853, 2130969854, 2130969856, 2130969857, 2130969858, 2130969859, 2130969870, 2130969871, 2130969937, 2130969938, 2130969941, 2130969942, 2130969989, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012};
    public static final int E0 = 11;
    public static final int E1 = 35;
    /**
     * Two entries; only indices 0 and 1 are valid.
     */
    public static final int[] E2 = new int[]{2130969244, 2130969768};
    public static final int E3 = 1;
    public static final int E4 = 2;
    public static final int[] E5 = new int[]{2130969824, 2130969825, 2130969826};
    public static final int E6 = 2;
    public static final int E7 = 7;
    public static final int E8 = 43;
    /**
     * Twenty-seven upper-range entries. The run 2130968665 to 2130968669 stops before 2130968670,
     * and 2130968671 follows at index 7.
     */
    public static final int[] F = new int[]{2130968643, 2130968655, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130969176, 2130969177, 2130969249, 2130969451, 2130969456, 2130969573, 2130969575, 2130969987, 2130969988};
    public static final int F0 = 12;
    public static final int F1 = 36;
    /**
     * Seven entries: one lower-range id at index 0, then six upper-range ids.
     */
    public static final int[] F2 = new int[]{16842931, 2130969261, 2130969262, 2130969263, 2130969312, 2130969325, 2130969326};
    public static final int F3 = 2;
    public static final int F4 = 3;
    public static final int[] F5 = new int[]{16843093, 16843097, 16843173, 2130969390, 2130969693};
    public static final int F6 = 3;
    public static final int F7 = 8;
    public static final int F8 = 44;
    /**
     * G through Z take the values 0 to 19 in letter order, each one more than the one before. Each
     * is its own literal, so nothing keeps the sequence in step if one value changes.
     */
    public static final int G = 0;
    public static final int G0 = 13;
    public static final int G1 = 37;
    /**
     * Eleven entries, indices 0 to 10. 2130968972 is skipped, so 2130968973 is at index 7.
     */
    public static final int[] G2 = new int[]{2130968642, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968973, 2130968974, 2130968975, 2130969492};
    public static final int G3 = 3;
    public static final int G4 = 4;
    /**
     * Sixteen entries. 2130969031 is at index 2 here and at index 6 in B6, another case where a
     * shared id has no shared position.
     */
    public static final int[] G5 = new int[]{2130968617, 2130968663, 2130969031, 2130969211, 2130969212, 2130969217, 2130969218, 2130969222, 2130969223, 2130969224, 2130969236, 2130969237, 2130969238, 2130969239, 2130969248, 2130969489};
    public static final int G6 = 4;
    public static final int G7 = 9;
    public static final int G8 = 45;
    public static final int H = 1;
    public static final int H0 = 14;
    public static final int H1 = 39;
    /**
     * Eight upper-range entries, indices 0 to 7.
     */
    public static final int[] H2 = new int[]{2130968640, 2130968641, 2130968683, 2130968841, 2130969015, 2130969153, 2130969740, 2130969893};
    public static final int H3 = 4;
    public static final int H4 = 5;
    public static final int[] H5 = new int[]{2130969159, 2130969220, 2130969491, 2130969586, 2130969591, 2130969593, 2130969693, 2130969701};
    public static final int H6 = 5;
    public static final int H7 = 10;
    public static final int H8 = 46;
    public static final int I = 2;
    public static final int I0 = 15;
    public static final int I1 = 40;
    /**
     * A single entry, so index 0 is the only valid read. Index 1 or above throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] I2 = new int[]{2130969031};
    public static final int[] I3 = new int[]{2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406};
    public static final int I4 = 6;
    /**
     * Thirty-six entries, indices 0 to 35. The eight consecutive ids 2130969224 to 2130969231 take
     * indices 17 to 24.
     */
    public static final int[] I5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968706, 2130969001, 2130969002, 2130969021, 2130969031, 2130969159, 2130969212, 2130969214, 2130969216, 2130969217, 2130969218, 2130969219, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969235, 2130969237, 2130969239, 2130969240, 2130969489, 2130969693, 2130969701, 2130969774, 2130969775, 2130969776, 2130969777, 2130969946};
    public static final int I6 = 6;
    public static final int I7 = 12;
    public static final int I8 = 47;
    public static final int J = 3;
    public static final int J0 = 16;
    public static final int J1 = 41;
    /**
     * Seven upper-range entries; 2130969031 is at index 1 here.
     */
    public static final int[] J2 = new int[]{2130968832, 2130969031, 2130969075, 2130969076, 2130969166, 2130969713, 2130969718};
    /**
     * Two lower-range ids at indices 0 and 1, then five upper-range ids. The last four, 2130969721
     * to 2130969724, are consecutive.
     */
    public static final int[] J3 = new int[]{16843296, 16843916, 2130969023, 2130969721, 2130969722, 2130969723, 2130969724};
    public static final int J4 = 7;
    public static final int[] J5 = new int[]{2130968816, 2130969823};
    public static final int J6 = 7;
    public static final int J7 = 14;
    public static final int J8 = 48;
    public static final int K = 4;
    public static final int K0 = 17;
    /**
     * Seven entries. Its last three ids, 2130969689, 2130969726 and 2130969727, include the
     * 2130969689 and 2130969727 that also end m4, at indices 2 and 3 there.
     */
    public static final int[] K1 = new int[]{2130968777, 2130968798, 2130968799, 2130968800, 2130969689, 2130969726, 2130969727};
    public static final int[] K2 = new int[]{2130968687, 2130968688};
    public static final int K3 = 0;
    public static final int K4 = 8;
    /**
     * Nineteen entries. 2130969744 to 2130969748 sit at indices 11 to 15.
     */
    public static final int[] K5 = new int[]{2130968644, 2130969006, 2130969007, 2130969008, 2130969343, 2130969448, 2130969457, 2130969549, 2130969570, 2130969582, 2130969666, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969947, 2130969948, 2130969949};
    public static final int K6 = 8;
    /**
     * One entry; only index 0 is valid.
     */
    public static final int[] K7 = new int[]{2130969877};
    public static final int K8 = 49;
    public static final int L = 5;
    public static final int L0 = 18;
    public static final int[] L1 = new int[]{2130969201, 2130969203, 2130969204};
    public static final int L2 = 0;
    public static final int L3 = 1;
    public static final int L4 = 9;
    public static final int[] L5 = new int[]{16843126, 16843465, 2130969583};
    public static final int L6 = 9;
    public static final int L7 = 0;
    public static final int L8 = 50;
    public static final int M = 6;
    public static final int M0 = 19;
    public static final int M1 = 0;
    public static final int M2 = 1;
    public static final int M3 = 2;
    /**
     * Thirteen entries, with a single lower-range id at index 0.
     */
    public static final int[] M4 = new int[]{16843237, 2130968755, 2130968778, 2130968780, 2130968781, 2130968782, 2130968783, 2130969653, 2130969693, 2130969701, 2130969762, 2130969771, 2130969772};
    public static final int[] M5 = new int[]{2130969759};
    public static final int[] M6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969621};
    /**
     * Seventy-four entries, indices 0 to 73. The largest index constant in this class is 73, so
     * this is one of the arrays long enough for every index value defined here. Shorter ones such
     * as the four-entry A accept only 0 to 3.
     */
    public static final int[] M7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968963, 2130968964, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969062, 2130969063, 2130969066, 2130969161, 2130969162, 2130969163, 2130969164, 2130969170, 2130969171, 2130969172, 2130969173, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969614, 2130969615, 2130969616, 2130969623, 2130969624, 2130969625, 2130969693, 2130969701, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969784, 2130969785, 2130969786};
    public static final int M8 = 51;
    public static final int N = 7;
    public static final int N0 = 20;
    public static final int N1 = 1;
    /**
     * Seventeen entries. 16842766 is the only lower-range id and sits at index 0.
     */
    public static final int[] N2 = new int[]{16842766, 2130968663, 2130968664, 2130968702, 2130969031, 2130969052, 2130969090, 2130969091, 2130969166, 2130969178, 2130969453, 2130969627, 2130969653, 2130969693, 2130969701, 2130969713, 2130969982};
    public static final int N3 = 3;
    /**
     * Eleven entries. 2130968739 is at index 5 and 2130969984 at index 10. The same two ids are at
     * 0 and 1 in a5, and 2130969984 is at 0 in S6.
     */
    public static final int[] N4 = new int[]{16843015, 2130968728, 2130968730, 2130968732, 2130968733, 2130968739, 2130968770, 2130968785, 2130969054, 2130969061, 2130969984};
    public static final int[] N5 = new int[]{16842972, 16843551, 2130969300, 2130969544, 2130969994};
    public static final int[] N6 = new int[]{16842960, 2130968915};
    public static final int N7 = 0;
    public static final int N8 = 52;
    public static final int O = 8;
    public static final int O0 = 21;
    public static final int O1 = 2;
    public static final int O2 = 0;
    public static final int O3 = 4;
    public static final int O4 = 0;
    public static final int[] O5 = new int[]{2130969429};
    /**
     * Six lower-range ids. The same six in the same order make up h, but each initializer creates
     * its own array, so a write to one leaves the other unchanged.
     */
    public static final int[] O6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int O7 = 1;
    public static final int O8 = 53;
    public static final int P = 9;
    public static final int P0 = 23;
    public static final int[] P1 = new int[]{2130968818, 2130968821};
    public static final int P2 = 1;
    public static final int P3 = 5;
    public static final int P4 = 1;
    public static final int P5 = 0;
    public static final int[] P6 = new int[]{16843161};
    public static final int P7 = 2;
    public static final int P8 = 54;
    public static final int Q = 10;
    /**
     * One entry; only index 0 is valid.
     */
    public static final int[] Q0 = new int[]{2130968626};
    public static final int Q1 = 0;
    public static final int Q2 = 2;
    public static final int Q3 = 6;
    public static final int Q4 = 2;
    public static final int[] Q5 = new int[]{2130969495, 2130969986};
    public static final int[] Q6 = new int[]{2130968985};
    public static final int Q7 = 3;
    public static final int Q8 = 55;
    public static final int R = 11;
    public static final int[] R0 = new int[]{2130969635, 2130969704};
    public static final int R1 = 1;
    public static final int R2 = 3;
    /**
     * Twenty-two entries: six lower-range ids at indices 0 to 5, then sixteen upper-range ids.
     */
    public static final int[] R3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664, 2130968941, 2130969031, 2130969179, 2130969181, 2130969182, 2130969183, 2130969185, 2130969186, 2130969653, 2130969693, 2130969701, 2130969771, 2130969772, 2130969935};
    public static final int R4 = 3;
    public static final int[] R5 = new int[]{2130969585, 2130969592};
    /**
     * Fourteen entries. 2130969904 to 2130969906 are consecutive at indices 8 to 10.
     */
    public static final int[] R6 = new int[]{16843044, 16843045, 16843074, 2130969715, 2130969743, 2130969789, 2130969790, 2130969792, 2130969904, 2130969905, 2130969906, 2130969950, 2130969960, 2130969961};
    public static final int R7 = 4;
    public static final int R8 = 56;
    public static final int S = 12;
    /**
     * Thirteen entries. 2130968755 is skipped between 2130968754 and 2130968756, and 2130968926 is
     * skipped after 2130968925. j6 has 2130968926, so 2130968927 is at index 10 here but at index
     * 3 in j6.
     */
    public static final int[] S0 = new int[]{16843071, 16843072, 2130968752, 2130968753, 2130968754, 2130968756, 2130968757, 2130968758, 2130968924, 2130968925, 2130968927, 2130968928, 2130968930};
    public static final int[] S1 = new int[]{2130968819, 2130969429, 2130969690};
    public static final int S2 = 4;
    public static final int S3 = 0;
    public static final int S4 = 4;
    /**
     * Twelve entries. The run 2130969092 to 2130969096 fills indices 3 to 7.
     */
    public static final int[] S5 = new int[]{16842948, 16842987, 16842993, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969259, 2130969651, 2130969739, 2130969750};
    public static final int[] S6 = new int[]{2130969984};
    public static final int S7 = 5;
    public static final int S8 = 57;
    public static final int T = 13;
    /**
     * Four entries. 2130968772 to 2130968774 are consecutive at indices 1 to 3.
     */
    public static final int[] T0 = new int[]{16843016, 2130968772, 2130968773, 2130968774};
    public static final int T1 = 0;
    public static final int T2 = 5;
    public static final int T3 = 1;
    public static final int T4 = 6;
    public static final int[] T5 = new int[]{2130969206};
    public static final int[] T6 = new int[]{16842754, 16842994, 16843087};
    public static final int T7 = 6;
    public static final int T8 = 58;
    public static final int U = 14;
    /**
     * Forty-two entries, indices 0 to 41. The seven lower-range ids take indices 0 to 6, so the
     * first upper-range id, 2130968778, is at index 7.
     */
    public static final int[] U0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968778, 2130968779, 2130968783, 2130968784, 2130968787, 2130968788, 2130968789, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968802, 2130968803, 2130968804, 2130968806, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130969052, 2130969166, 2130969180, 2130969184, 2130969653, 2130969693, 2130969701, 2130969713, 2130969872, 2130969887};
    public static final int U1 = 1;
    public static final int U2 = 6;
    public static final int U3 = 2;
    public static final int U4 = 7;
    public static final int[] U5 = new int[]{2130968694};
    /**
     * Twenty-seven upper-range entries. 2130969806, 2130969816 and 2130969819 are absent, so each
     * gap moves the later entries one position lower than a plain run would place them.
     */
    public static final int[] U6 = new int[]{2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969817, 2130969818, 2130969820, 2130969821, 2130969822};
    public static final int U7 = 7;
    public static final int U8 = 59;
    public static final int V = 15;
    public static final int V0 = 0;
    public static final int V1 = 2;
    public static final int V2 = 7;
    public static final int V3 = 3;
    public static final int V4 = 8;
    public static final int V5 = 0;
    public static final int V6 = 0;
    public static final int V7 = 8;
    public static final int V8 = 60;
    public static final int W = 16;
    public static final int W0 = 1;
    /**
     * Twenty-four upper-range entries. 2130969067 to 2130969074 fill indices 4 to 11.
     */
    public static final int[] W1 = new int[]{2130968833, 2130968834, 2130968835, 2130968931, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969082, 2130969147, 2130969455, 2130969678, 2130969680, 2130969770, 2130969920, 2130969922, 2130969923, 2130969930, 2130969933, 2130969936};
    public static final int W2 = 8;
    public static final int W3 = 4;
    public static final int W4 = 9;
    /**
     * Thirteen entries. The last three ids, 2130969771, 2130969772 and 2130969919, are at indices
     * 10 to 12.
     */
    public static final int[] W5 = new int[]{16842804, 16843087, 16843088, 2130968663, 2130968982, 2130968984, 2130969031, 2130969148, 2130969167, 2130969566, 2130969771, 2130969772, 2130969919};
    public static final int W6 = 1;
    public static final int W7 = 9;
    public static final int W8 = 61;
    public static final int X = 17;
    public static final int X0 = 2;
    public static final int X1 = 0;
    public static final int X2 = 9;
    public static final int X3 = 5;
    public static final int X4 = 10;
    /**
     * Twenty-nine entries. The seven lower-range ids come first, at indices 0 to 6.
     */
    public static final int[] X5 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632, 2130968633, 2130968646, 2130968653, 2130968663, 2130968822, 2130968907, 2130968983, 2130969155, 2130969159, 2130969167, 2130969187, 2130969256, 2130969633, 2130969634, 2130969681, 2130969682, 2130969683, 2130969778, 2130969787, 2130969983, 2130969995};
    public static final int X6 = 2;
    public static final int X7 = 10;
    public static final int X8 = 64;
    public static final int Y = 18;
    public static final int Y0 = 3;
    public static final int Y1 = 1;
    public static final int Y2 = 10;
    public static final int Y3 = 6;
    public static final int[] Y4 = new int[]{2130969763, 2130969764};
    /**
     * Ten entries. 2130968941 is absent here but present in R3, so the ids before and after the
     * gap are not one apart: 2130968940 is at index 4 and 2130968942 at index 5.
     */
    public static final int[] Y5 = new int[]{2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946};
    public static final int Y6 = 3;
    public static final int Y7 = 11;
    public static final int Y8 = 65;
    public static final int Z = 19;
    public static final int Z0 = 4;
    public static final int Z1 = 2;
    public static final int Z2 = 11;
    public static final int Z3 = 7;
    public static final int[] Z4 = new int[]{2130968996, 2130969001, 2130969002, 2130969004, 2130969251};
    public static final int Z5 = 0;
    public static final int Z6 = 4;
    public static final int Z7 = 12;
    public static final int Z8 = 66;
    /**
     * Twenty-nine entries, indices 0 to 28. 2130968918 to 2130968923 take indices 3 to 8.
     */
    public static final int[] a = new int[]{2130968654, 2130968661, 2130968662, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968972, 2130968994, 2130968995, 2130969031, 2130969160, 2130969168, 2130969174, 2130969175, 2130969179, 2130969199, 2130969221, 2130969363, 2130969567, 2130969621, 2130969628, 2130969629, 2130969779, 2130969783, 2130969920, 2130969934};
    public static final int a0 = 20;
    public static final int a1 = 5;
    public static final int a2 = 3;
    public static final int a3 = 12;
    public static final int a4 = 8;
    public static final int[] a5 = new int[]{2130968739, 2130969984};
    public static final int a6 = 1;
    public static final int a7 = 5;
    public static final int a8 = 13;
    public static final int a9 = 67;
    public static final int[] b = new int[]{16842931};
    public static final int b0 = 21;
    public static final int b1 = 6;
    public static final int b2 = 4;
    public static final int b3 = 15;
    public static final int b4 = 9;
    public static final int b5 = 0;
    public static final int b6 = 2;
    public static final int b7 = 6;
    public static final int b8 = 14;
    public static final int b9 = 68;
    public static final int[] c = new int[]{16843071};
    public static final int c0 = 22;
    public static final int c1 = 7;
    public static final int c2 = 5;
    public static final int c3 = 16;
    public static final int c4 = 10;
    public static final int c5 = 1;
    public static final int c6 = 3;
    public static final int c7 = 7;
    public static final int c8 = 15;
    public static final int c9 = 69;
    /**
     * Zero length: any index read throws ArrayIndexOutOfBoundsException, and a loop over it runs
     * no iterations.
     */
    public static final int[] d = new int[0];
    public static final int d0 = 23;
    public static final int d1 = 8;
    public static final int d2 = 6;
    public static final int[] d3 = new int[]{2130968687};
    public static final int d4 = 11;
    public static final int[] d5 = new int[]{2130969693, 2130969701};
    public static final int d6 = 4;
    public static final int d7 = 8;
    public static final int d8 = 16;
    public static final int d9 = 70;
    /**
     * Six entries. All but 2130968829 are also in a. 2130969934 is the last entry in both, but it
     * is index 5 here and index 28 in a.
     */
    public static final int[] e = new int[]{2130968654, 2130968661, 2130968829, 2130969160, 2130969783, 2130969934};
    public static final int e0 = 24;
    public static final int e1 = 9;
    public static final int e2 = 7;
    public static final int e3 = 0;
    public static final int e4 = 12;
    public static final int e5 = 0;
    public static final int e6 = 5;
    public static final int e7 = 9;
    public static final int e8 = 17;
    public static final int e9 = 71;
    public static final int[] f = new int[]{2130969064, 2130969205};
    public static final int f0 = 25;
    public static final int f1 = 10;
    public static final int f2 = 8;
    public static final int[] f3 = new int[]{2130969232, 2130969345};
    public static final int f4 = 13;
    public static final int f5 = 1;
    public static final int f6 = 6;
    public static final int f7 = 10;
    public static final int f8 = 18;
    public static final int f9 = 72;
    public static final int[] g = new int[]{16842994, 2130968731, 2130968734, 2130969351, 2130969352, 2130969563, 2130969716, 2130969725};
    public static final int g0 = 26;
    public static final int g1 = 11;
    public static final int g2 = 9;
    public static final int[] g3 = new int[]{2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143};
    public static final int g4 = 14;
    public static final int[] g5 = new int[]{2130969897, 2130969898, 2130969899, 2130969900, 2130969955, 2130969956, 2130969957};
    public static final int g6 = 7;
    public static final int g7 = 11;
    public static final int g8 = 19;
    public static final int g9 = 73;
    /**
     * Same six values in the same order as O6, but a separate object: h == O6 is false while
     * Arrays.equals(h, O6) is true.
     */
    public static final int[] h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] h0 = new int[]{16843065, 2130969165, 2130969200, 2130969494, 2130969706, 2130969708, 2130969951, 2130969954, 2130969959};
    public static final int h1 = 12;
    public static final int h2 = 10;
    /**
     * Ten entries: five lower-range ids at indices 0 to 4, then five upper-range ids.
     */
    public static final int[] h3 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969134, 2130969144, 2130969145, 2130969146, 2130969972};
    public static final int h4 = 15;
    public static final int[] h5 = new int[]{16843958, 16844159, 2130969344};
    public static final int h6 = 8;
    public static final int h7 = 12;
    public static final int h8 = 20;
    public static final int[] h9 = new int[]{16842804, 2130969050, 2130969051};
    public static final int[] i = new int[]{16842960, 16843161};
    public static final int i0 = 1;
    public static final int i1 = 13;
    public static final int i2 = 11;
    public static final int[] i3 = new int[]{16843017, 16843264, 2130969149};
    public static final int i4 = 16;
    public static final int i5 = 0;
    public static final int i6 = 9;
    public static final int i7 = 13;
    public static final int i8 = 21;
    public static final int i9 = 0;
    /**
     * Four lower-range entries. 16843849 to 16843851 are consecutive at indices 1 to 3.
     */
    public static final int[] j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int j0 = 2;
    public static final int j1 = 14;
    public static final int j2 = 12;
    public static final int j3 = 0;
    public static final int j4 = 19;
    public static final int j5 = 1;
    /**
     * Eleven entries. 2130968924 to 2130968930 are consecutive at indices 0 to 6, so 2130969693 is
     * at index 7.
     */
    public static final int[] j6 = new int[]{2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130969693, 2130969701, 2130969771, 2130969772};
    public static final int j7 = 14;
    public static final int j8 = 22;
    public static final int j9 = 1;
    /**
     * Nine entries. Three lower-range ids come first, so 2130969031 is at index 3.
     */
    public static final int[] k = new int[]{16842964, 16843919, 16844096, 2130969031, 2130969065, 2130969340, 2130969341, 2130969342, 2130969769};
    public static final int k0 = 3;
    public static final int k1 = 15;
    public static final int k2 = 13;
    public static final int k3 = 1;
    public static final int k4 = 20;
    public static final int k5 = 2;
    public static final int k6 = 0;
    public static final int k7 = 15;
    public static final int k8 = 23;
    public static final int k9 = 2;
    public static final int l = 0;
    public static final int l0 = 4;
    public static final int l1 = 16;
    public static final int l2 = 14;
    public static final int l3 = 2;
    public static final int l4 = 21;
    /**
     * Differs from h5 only at index 0 (16842804 here, 16843958 there). 16844159 and 2130969344 are
     * at indices 1 and 2 in both.
     */
    public static final int[] l5 = new int[]{16842804, 16844159, 2130969344};
    public static final int l6 = 1;
    public static final int l7 = 16;
    public static final int l8 = 24;
    public static final int[] l9 = new int[]{16842927, 16843072, 2130968729, 2130968830, 2130968831, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130969363, 2130969365, 2130969450, 2130969489, 2130969564, 2130969565, 2130969621, 2130969779, 2130969781, 2130969782, 2130969920, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969931, 2130969932};
    public static final int m = 1;
    public static final int m0 = 5;
    public static final int m1 = 17;
    public static final int m2 = 15;
    /**
     * n3 is this array without its middle entry 16842960. So 16842961 is at index 2 here but at
     * index 1 in n3.
     */
    public static final int[] m3 = new int[]{16842755, 16842960, 16842961};
    public static final int[] m4 = new int[]{16842766, 2130968776, 2130969689, 2130969727};
    public static final int m5 = 0;
    public static final int m6 = 2;
    public static final int m7 = 17;
    public static final int m8 = 25;
    public static final int[] m9 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968663};
    public static final int n = 2;
    public static final int n0 = 6;
    public static final int n1 = 18;
    public static final int n2 = 16;
    public static final int[] n3 = new int[]{16842755, 16842961};
    public static final int n4 = 0;
    public static final int n5 = 1;
    public static final int n6 = 3;
    public static final int n7 = 18;
    public static final int n8 = 26;
    /**
     * Twelve entries. 16843552 to 16843560 fill indices 0 to 8.
     */
    public static final int[] n9 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969962};
    public static final int o = 3;
    public static final int o0 = 7;
    public static final int o1 = 19;
    public static final int o2 = 17;
    /**
     * Twelve lower-range entries. 16844048 to 16844051 are the last four, at indices 8 to 11.
     */
    public static final int[] o3 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int o4 = 1;
    public static final int o5 = 2;
    public static final int o6 = 4;
    public static final int o7 = 19;
    public static final int o8 = 27;
    public static final int[] o9 = new int[]{16842960, 2130968652, 2130968911, 2130968912, 2130969026, 2130969258, 2130969541, 2130969602, 2130969751, 2130969963, 2130969965};
    public static final int p = 4;
    public static final int p0 = 8;
    public static final int p1 = 20;
    public static final int p2 = 18;
    public static final int[] p3 = new int[]{16843173, 16844052};
    public static final int p4 = 2;
    public static final int[] p5 = new int[]{2130968663, 2130968820, 2130969243};
    public static final int p6 = 5;
    public static final int p7 = 20;
    public static final int p8 = 28;
    public static final int[] p9 = new int[]{2130968915, 2130969646, 2130969647, 2130969648, 2130969649};
    public static final int q = 5;
    /**
     * Seventeen entries. 2130969083 to 2130969089 are consecutive at indices 3 to 9.
     */
    public static final int[] q0 = new int[]{2130968619, 2130968663, 2130969031, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969169, 2130969490, 2130969566, 2130969586, 2130969588, 2130969589, 2130969650};
    public static final int q1 = 21;
    public static final int q2 = 19;
    public static final int[] q3 = new int[]{2130968629, 2130968699, 2130968722, 2130968932, 2130968961, 2130969193, 2130969194, 2130969195, 2130969196, 2130969584, 2130969667, 2130969668, 2130969675, 2130969996};
    public static final int q4 = 3;
    public static final int[] q5 = new int[]{2130969364, 2130969366, 2130969566, 2130969780, 2130969921};
    public static final int q6 = 6;
    public static final int q7 = 21;
    public static final int q8 = 29;
    public static final int[] q9 = new int[]{16842752, 16842970, 2130969587, 2130969590, 2130969892};
    public static final int r = 6;
    public static final int[] r0 = new int[]{16843072, 2130968908, 2130969215, 2130969693, 2130969701};
    public static final int r1 = 22;
    public static final int r2 = 20;
    /**
     * Eight upper-range entries. It begins with the 2130969391 to 2130969393 run that also appears
     * in s0, at indices 14 to 16 there.
     */
    public static final int[] r3 = new int[]{2130969391, 2130969392, 2130969393, 2130969586, 2130969588, 2130969589, 2130969591, 2130969593};
    public static final int[] r4 = new int[]{16843277, 2130968663, 2130968977, 2130968978, 2130968979, 2130968980, 2130969572, 2130969637, 2130970014, 2130970015, 2130970016};
    public static final int r5 = 0;
    public static final int r6 = 9;
    public static final int r7 = 22;
    public static final int r8 = 30;
    public static final int[] r9 = new int[]{16842964, 2130968663, 2130968664};
    public static final int s = 7;
    /**
     * Twenty-four entries. 2130968694 is skipped inside the 2130968689 to 2130968698 range; U5
     * holds that single id. So 2130968695 is at index 8 here.
     */
    public static final int[] s0 = new int[]{16843039, 16843040, 16843840, 2130968663, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968695, 2130968696, 2130968697, 2130968698, 2130969154, 2130969391, 2130969392, 2130969393, 2130969586, 2130969588, 2130969589, 2130969593, 2130969693, 2130969701, 2130969705};
    public static final int s1 = 23;
    public static final int s2 = 21;
    /**
     * Nineteen entries. It keeps 16843552 and 16843553, which t3 and v3 lack, so positions of the
     * ids they share differ from those two arrays.
     */
    public static final int[] s3 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968965, 2130969152, 2130969544, 2130969546, 2130969962, 2130969964, 2130969966};
    public static final int s4 = 1;
    public static final int s5 = 1;
    public static final int s6 = 10;
    public static final int s7 = 23;
    public static final int s8 = 31;
    public static final int[] s9 = new int[]{16842948};
    public static final int t = 8;
    public static final int t0 = 0;
    public static final int t1 = 24;
    public static final int t2 = 22;
    /**
     * Twenty-one entries. Its first sixteen match v3 entry for entry, then it runs 2130969998 to
     * 2130970002. 2130969998 is therefore at index 16 here but at index 17 in v3, where 2130969997
     * takes index 16.
     */
    public static final int[] t3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968965, 2130969152, 2130969544, 2130969546, 2130969964, 2130969966, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002};
    public static final int t4 = 2;
    public static final int t5 = 2;
    public static final int[] t6 = new int[]{16843039, 16843040, 16843840, 2130968663, 2130968689, 2130968935, 2130969693, 2130969701};
    public static final int t7 = 24;
    public static final int t8 = 32;
    public static final int[] t9 = new int[]{16842960, 16842994, 16842995};
    public static final int[] u = new int[]{2130969760, 2130969761, 2130969765, 2130969766};
    public static final int u0 = 1;
    public static final int u1 = 25;
    public static final int u2 = 23;
    public static final int[] u3 = new int[]{2130968965, 2130969010, 2130969152, 2130969242, 2130969546, 2130969602, 2130969608, 2130969609, 2130969610, 2130969611, 2130969729, 2130969964};
    public static final int u4 = 3;
    public static final int u5 = 3;
    public static final int u6 = 2;
    public static final int u7 = 25;
    public static final int u8 = 33;
    public static final int[] v = new int[]{2130969334, 2130969335, 2130969336};
    public static final int v0 = 2;
    public static final int v1 = 26;
    public static final int[] v2 = new int[]{2130969264, 2130969265};
    /**
     * Twenty-one entries. It ends 2130969997 to 2130970001, one id lower at each of the last five
     * positions than t3.
     */
    public static final int[] v3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968965, 2130969152, 2130969544, 2130969546, 2130969964, 2130969966, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001};
    public static final int v4 = 4;
    public static final int v5 = 4;
    public static final int v6 = 3;
    public static final int v7 = 26;
    public static final int v8 = 34;
    public static final int w = 0;
    public static final int w0 = 3;
    public static final int w1 = 27;
    public static final int w2 = 0;
    /**
     * Thirteen upper-range entries. 2130969969 to 2130969971 and 2130969991 to 2130969993 are its
     * two closing runs.
     */
    public static final int[] w3 = new int[]{2130969152, 2130969546, 2130969547, 2130969548, 2130969576, 2130969578, 2130969579, 2130969969, 2130969970, 2130969971, 2130969991, 2130969992, 2130969993};
    public static final int w4 = 5;
    public static final int[] w5 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int w6 = 4;
    /**
     * Sixteen entries: twelve lower-range ids at indices 0 to 11, then four upper-range ids at 12
     * to 15.
     */
    public static final int[] w7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969135, 2130969145, 2130969827, 2130969882};
    public static final int w8 = 35;
    public static final int x = 1;
    public static final int x0 = 4;
    public static final int x1 = 28;
    public static final int x2 = 1;
    /**
     * It skips 2130969300 inside the 2130969266 to 2130969311 run, so every id after the gap sits
     * one position earlier than an unbroken count from 2130969266 would predict.
     */
    public static final int[] x3 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968684, 2130968685, 2130968686, 2130968771, 2130968913, 2130968914, 2130969156, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969327, 2130969338, 2130969452, 2130969458, 2130969493, 2130969497};
    public static final int x4 = 7;
    /**
     * Twenty-three entries, and the only array here that holds 2130968594, the id that E skips.
     */
    public static final int[] x5 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968628, 2130968917, 2130969185, 2130969186, 2130969574, 2130969707, 2130969944};
    public static final int x6 = 5;
    public static final int x7 = 0;
    public static final int x8 = 36;
    public static final int y = 2;
    public static final int y0 = 5;
    public static final int y1 = 29;
    public static final int[] y2 = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969245};
    public static final int[] y3 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968995, 2130969003, 2130969488, 2130969712};
    public static final int y4 = 8;
    public static final int[] y5 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969626, 2130969773};
    public static final int y6 = 6;
    public static final int y7 = 1;
    public static final int y8 = 37;
    /**
     * A second zero-length array, separate from d: d == z is false, though both have length 0 and
     * Arrays.equals(d, z) is true.
     */
    public static final int[] z = new int[0];
    public static final int z0 = 6;
    public static final int z1 = 30;
    public static final int[] z2 = new int[]{16843015, 2130968728, 2130968739, 2130968740};
    public static final int[] z3 = new int[]{16842931, 16842996, 16842997, 16843137};
    /**
     * Many constants share the value 9, among them C0, L4, P, W7, b4, i6, r6 and z4. The number
     * alone does not say which array it indexes.
     */
    public static final int z4 = 9;
    public static final int[] z5 = new int[]{2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503};
    /**
     * Twenty-five entries, the last being 2130969958 at index 24. Its three-id runs, such as
     * 2130969901 to 2130969903 and 2130969914 to 2130969916, mean a single insertion inside one
     * shifts every index after it.
     */
    public static final int[] z6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969157, 2130969158, 2130969246, 2130969247, 2130969496, 2130969894, 2130969895, 2130969901, 2130969902, 2130969903, 2130969908, 2130969909, 2130969910, 2130969914, 2130969915, 2130969916, 2130969951, 2130969952, 2130969953, 2130969958};
    public static final int z7 = 2;
    public static final int z8 = 38;
}
