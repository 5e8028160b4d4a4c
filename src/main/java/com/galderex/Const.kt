/*
 * Holds two parallel, index-aligned arrays that pair a text title with a raw resource ID, so a
 * caller reads the same index from both.
 */
package com.galderex

object Const {
    /**
     * Entry i titles the resource at path[i]. Both arrays hold 22 entries, so inserting, removing
     * or reordering in one without the other shifts every later pairing.
     */
    val Description:Array<String> = arrayOf(
	"كل ما مريت مع حمودي مباركي",
	"لي هيبتي عبد العزيز العميري",
	"في غيابك مع عبدالله الناشري",
	"ماكو فرص مع سعود السويدي",
	"محمد الزعابي – العيد",
	"وليد الشامي - مات حبك",
	"عمر العامري - ليل المحبين",
	"عبدالرحمن - من غيرك",
	"نوال الكويتية  كان ياما كان ",
	"نوال الكويتية  عز الكويت",
	"عبد الله الرويشد تعبان",
	"نبيل شعيل اللحظة الوداعية",
	"حسين الجسمي قابوسنا",
	"نوال الكويتية  حب السعودي",
	"احلام الهمام ابن الهمام",
	"محمد المازم العيون الحلوه",
	"احلام احتاجك انا",
	"محمد عبده يا سيدي",
	"راشد الماجد يا سلام يا دبي",
	"راشد الماجد سيدة عمري",
	"فرقة الأخوة علموك",
	"علي بحر شسويلك",
        )
    /**
     * The entries are generated R.raw integer IDs, so the Int type matches them. Index 21, the
     * last valid index, pairs with the final Description entry.
     */
    val path:Array<Int> = arrayOf(
	R.raw.kolmamarithamoudmbarki,
	R.raw.lihaybatiabdelazizamiri,
	R.raw.fighyabakabdellahnachiri,
	R.raw.makoforasssaoudsouidi,
	R.raw.l3idmohamedzaabi,
	R.raw.mathobakwalidchami,
	R.raw.laylolmohibinomaramiri,
	R.raw.minghirakabderahman,
	R.raw.kanyamakannawal,
	R.raw.izilkuwaitnawal,
	R.raw.ta3banrouaichid,
	R.raw.lahdawada3yachou3ail,
	R.raw.kabousonajassmi,
	R.raw.hobisa3oudinawal,
	R.raw.lhomamibnlhomamahlam,
	R.raw.l3oyounlhilwamazem,
	R.raw.ahtajakanaahlam,
	R.raw.yasaydimohamedabdo,
	R.raw.yassalamyadubairached,
	R.raw.sayadataomrirached,
	R.raw.alamoukalikhwa,
	R.raw.chasawilakalibahr,
    )
}
